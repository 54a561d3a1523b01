/*
 * Handles a successful dream-save response on the main thread. It hides the loading UI, hands the
 * new dream id to the attached wizard host, advances the wizard to its finish step, then logs a
 * success event through the owning upload task.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.api.dream.DreamSaveResponse;
import com.welvaro.feeldreams.model.WizardStep;

class DreamUploadSuccessListener implements Response.Listener<DreamSaveResponse>
{
    final UploadTask task;

    DreamUploadSuccessListener( UploadTask task )
    {
        this.task = task;
    }

    @Override
    public void onResponse( DreamSaveResponse aResponse )
    {
        AppUtils.assertMainThread();
        Log.i( "NewDreamStep4Fragment", "response OK" );
        task.fragment.setLoading(false);
        if ( null != task.fragment.listener )
        {
            // Skipped, along with the step change, once the fragment has detached; the analytics
            // event below is still logged.
            task.fragment.listener.setCreatedDreamId( aResponse.dream.dreamId );
            task.fragment.listener.setStep( WizardStep.Finish );
        }
        task.reportResult( true, task.fromBitmap );

    }
}
