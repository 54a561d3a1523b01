/*
 * Handles a failed dream-save request on the main thread. It hides the loading UI, moves the
 * creation wizard to its finish step when a host is attached, and logs a failure event through the
 * owning upload task.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.WizardStep;

class DreamUploadErrorListener implements Response.ErrorListener
{
    final UploadTask task;

    DreamUploadErrorListener( UploadTask task )
    {
        this.task = task;
    }

    @Override
    public void onErrorResponse( VolleyError aError )
    {
        AppUtils.assertMainThread();
        Log.i( "NewDreamStep4Fragment", "response ERROR" );
        task.fragment.setLoading(false);
        if( null != task.fragment.listener )
            task.fragment.listener.setStep( WizardStep.Finish );
        task.reportResult( false, task.fromBitmap );
    }
    
}
