/*
 * Checks that DataRegistry.register gives each object its own index and that retrieve returns the
 * same instance. Passing true keeps the entry and the default removes it, so a third lookup of
 * firstIndex finds nothing.
 */
package com.lorrovia.module.mvvm.util

import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataRegistryTest {

    @Test
    fun retrieveHandsTheObjectBackOnceUnlessKept() {
        val first = Any()
        val second = "second"
        val firstIndex = DataRegistry.register(first)
        val secondIndex = DataRegistry.register(second)
        assertNotEquals(firstIndex, secondIndex)

        assertSame(second, DataRegistry.retrieve(secondIndex, true))
        assertSame(second, DataRegistry.retrieve(secondIndex))
        assertSame(first, DataRegistry.retrieve(firstIndex))
        // Nothing is left under the index: the non-null Any result throws.
        assertThrows(NullPointerException::class.java) { DataRegistry.retrieve(firstIndex) }
    }
}
