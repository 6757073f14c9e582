package com.braletor.ads;

/**
 * The ad types a provider can register an adapter for.
 */
public enum JinkeAdType {
    BANNER,
    INTER,
    REWARD
}
