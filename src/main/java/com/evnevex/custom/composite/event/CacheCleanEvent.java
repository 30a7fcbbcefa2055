/*
 * Field-less marker class, so subscribers react to its type alone.
 */
package com.evnevex.custom.composite.event;

public class CacheCleanEvent {
    //缓存清理eventBus
}
