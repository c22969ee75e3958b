package com.app.cache.reflect;

import com.app.plugin.core.Project2;
import com.intellij.openapi.diagnostic.Logger;

/**
 * The owner of a set of licensing states: it hears of their failures and knows the licence state.
 */
public interface Guard {
    Logger LOG = Logger.getInstance(Guard.class);

    Reporter getReporter();

    Status getState();

    interface Reporter {
        void report(Project2 product, AssetException failure);
    }

    interface Status {
        Details getDetails();
    }

    interface Details {
        String getEdition();
    }
}
