/*
 * Stand-in for the Unity engine's player: UnitySendMessage, which would call a method of a game object in
 * the game's scripts, logs the object, the method and the argument under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(\"" + argument + "\")");
    }
}
