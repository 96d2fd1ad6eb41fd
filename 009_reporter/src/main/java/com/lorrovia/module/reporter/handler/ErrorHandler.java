package com.lorrovia.module.reporter.handler;

/**
 * 异常上报处理者: 自定义崩溃之后的流程
 */
public interface ErrorHandler {
}
