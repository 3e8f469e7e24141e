package com.milavan.wireless.components.event;

public class UserConfigResetEvent {
}
