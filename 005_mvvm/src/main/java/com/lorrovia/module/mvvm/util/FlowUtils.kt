/*
 * Empty object with no members; it holds no state or behavior.
 */
package com.lorrovia.module.mvvm.util

object FlowUtils
