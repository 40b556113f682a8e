// Stand-in for the Unity engine's player: the engine's callbacks to the activity that hosts it.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
