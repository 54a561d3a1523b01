package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.WizardStep;

/**
 * The failure path also moves the wizard to Finish, but without a dream id. Only the analytics
 * event tells failure from success.
 */
class UploadErrorListener implements x
{
    final UploadTask task;

    UploadErrorListener( UploadTask task )
    {
        this.task = task;
    }

    @Override
    public void a( ad aError )
    {
        AppUtils.assertMainThread();
        Log.i( "NewDreamStep4Fragment", "response ERROR" );
        task.fragment.setLoading(false);
        if( null != task.fragment.listener )
            task.fragment.listener.setStep( WizardStep.Finish );
        task.reportResult( false, task.fromBitmap );
    }
    
}
