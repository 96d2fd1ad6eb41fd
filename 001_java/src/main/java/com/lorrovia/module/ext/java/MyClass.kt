/*
 * Declares an empty class whose instances carry no state or behaviour.
 */
package com.lorrovia.module.ext.java

class MyClass {
}
