package com.fsn.cauly;

/**
 * Stand-in for the Cauly SDK's settings builder, which no registry serves.
 */
public class CaulyAdInfoBuilder {
    public CaulyAdInfoBuilder(String appCode) {
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo();
    }
}
