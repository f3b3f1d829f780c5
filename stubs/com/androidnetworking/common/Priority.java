// Stand-in for the networking library's request priority (only the constant the app uses).
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
