package com.tencent.tauth;

/** Stand-in for the QQ SDK's IUiListener (the code only passes null). */
public interface IUiListener {
}
