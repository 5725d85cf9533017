package com.brilazo.androidorm;

public final class BuildConfig {
}
