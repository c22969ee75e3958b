package com.m.m.m.plugins;

/**
 * Where the IDE learns the licence in force.
 */
interface LicenseSource {
    void run(LicenseInfo license, long key);
}
