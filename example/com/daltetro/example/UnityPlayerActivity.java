/*
 * Passes the activity's lifecycle and results to UDK. While the activity comes up, UDK is called
 * after super; while it goes down, UDK is called before super. UDK therefore starts work on a
 * created activity and stops it before the activity tears down.
 */
package com.daltetro.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daltetro.UDK;

/** Stands for the Unity player's Activity: it forwards its lifecycle to UDK. */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UDK.onActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UDK.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UDK.onActivityResume();
    }

    @Override
    protected void onPause() {
        UDK.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        UDK.onActivityStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        UDK.onActivityDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to UDK after the framework's own handling, with the codes unchanged.
        UDK.onActivityResult(requestCode, resultCode, data);
    }
}
