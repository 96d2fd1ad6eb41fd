package com.lorrovia.module.mvvm.util

import android.util.SparseArray

import java.util.Random

/**
 * 数据临时存储容器
 */
enum class DataRegistry {
    /**
     * This enum has no constants and is used only through its companion.
     */
    ;

    companion object {

        /**
         * 获取指定 key
         *
         * @param suffix String 自定义后缀(建议设置)
         * @return String
         */
        fun key(suffix: String = ""): String = "DataRegistry_$suffix"

        private val data = SparseArray<Any>()
        private val random = Random()

        /**
         * 注册数据到缓存中
         *
         * @param obj Any
         * @return index
         */
        fun register(obj: Any): Int {
            // If a random index repeats, the object already stored under it is replaced.
            val index = random.nextInt()
            data.put(index, obj)
            return index
        }

        /**
         * 使用Key取出数据
         *
         * @param index Int
         * @param keep Boolean 取出一次性数据(默认进行缓存清理)
         * @return Any
         */
        @JvmOverloads
        fun retrieve(index: Int, keep: Boolean = false): Any {
            val obj = data[index]
            // Without keep, the entry is removed, so a second retrieve of the same index finds
            // nothing.
            if (keep.not()) data.remove(index)
            return obj
        }
    }
}
