/*
 * Stand-in for Unity's player (Unity is not available here): the current activity, and
 * UnitySendMessage printing each message on one line as "object method value".
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String value) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + value);
    }
}
