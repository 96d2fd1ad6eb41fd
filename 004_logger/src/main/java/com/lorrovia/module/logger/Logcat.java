package com.lorrovia.module.logger;

import java.util.List;

import timber.log.Timber;

public class Logcat {

    /**
     * 사용하기 전에 {@link Timber#plant(Timber.Tree)} 를 해야한다.
     */
    public static final void init(boolean isDebug, String cachePath) {
        // 이전에 추가된 Tree 를 제거한다
        List<Timber.Tree> forest = Timber.forest();
        // Removes earlier trees so that calling init again does not log each message twice.
        for (Timber.Tree tree : forest) {
            Timber.uproot(tree);
        }

        // 디버그 모드 경우엔 DebugTree 추가
        if (isDebug) {
            Timber.plant(new Timber.DebugTree());
        }

        // Planted in every mode. With an empty path it drops all messages.
        Timber.plant(new FileLogger(cachePath));
    }
}
