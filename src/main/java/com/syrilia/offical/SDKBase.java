/*
 * Base for platform SDK adapters: init stores the activity before calling sdkInit, so subclasses
 * can use mainActivity there; login and data submission default to no-ops, while purchase, exit
 * and lifecycle hooks must be implemented.
 */
package com.syrilia.offical;

import android.app.Activity;
import android.os.Bundle;

public abstract class SDKBase {
    protected Activity mainActivity;

    public void init(Activity actvity,Bundle savedInstanceState){
        mainActivity=actvity;
        sdkInit(savedInstanceState);
    }
    public abstract void sdkInit(Bundle savedInstanceState);

    public void doLogin(){

    }

    public void submitData(String data){

    }

    public abstract void IAP(int index);

    public abstract void ExitApp();

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

}
