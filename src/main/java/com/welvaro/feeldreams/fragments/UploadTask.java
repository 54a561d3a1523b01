/*
 * Encodes the dream image to a Base64 string off the main thread. Back on the main thread, it
 * starts the save request with that string and the rest of the wizard data. doInBackground returns
 * an error text or null, and onPostExecute passes it to onResult. onResult either reports the
 * error or builds the request with DreamUploadSuccessListener and DreamUploadErrorListener.
 * Cancellation and a detached fragment are checked between encoding steps, and reportResult logs
 * the outcome to analytics.
 */
package com.welvaro.feeldreams.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.Assert;

class UploadTask extends AsyncTask
{
    /**
     * Written in the background by prepareImage and read on the main thread in onResult.
     */
    private String encodedImage;
    /**
     * Records whether the user picked a picture, so analytics can tell image uploads from
     * default-image ones.
     */
    boolean fromBitmap;
    final NewDreamStep4Fragment fragment;

    UploadTask( NewDreamStep4Fragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    protected Object doInBackground( Object[] arg0 )
    {
        return prepareImage((String[])arg0);
    }
    
    @Override
    protected void onPostExecute( Object aResult )
    {
        onResult((String)aResult);
    }
    
    protected String prepareImage( String... args )
    {
        AppUtils.assertBackgroundThread();
        Assert.assertNotNull( "We just started, how can this be null already?", fragment.listener );
        
        final Bitmap bitmap = fragment.listener.getImage();
        encodedImage = null;
        
        if( null == bitmap )
            encodedImage = encodeResource( fragment.listener.getCategoryId() );
        else
            encodedImage = encodeBitmap( bitmap );
        
        // Set after encoding, so it is ready for onResult and the response listeners.
        fromBitmap = (null != bitmap);
        
        // A cancelled or detached run returns null, the no-error value. onPostExecute is not
        // called for a cancelled task, and a detached fragment makes onResult skip the request.
        if (isCancelled() || null == fragment.listener)
        return null;
        else
        {
            // Return error text, if any
            if( null == encodedImage || encodedImage.length() < 1 )
                return "Error compressing image";
        }
        
        return null;
    }
    
    private String encodeBitmap(Bitmap bitmap)
    {
        String ret = null;
        byte[] bytes = null;
        try
        {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is recompressed as JPEG at quality 85 before Base64 encoding.
            bitmap.compress( Bitmap.CompressFormat.JPEG, 85, stream );
            
            bytes = stream.toByteArray();
            stream.close();
        }
        catch( OutOfMemoryError e )
        {
            // Nothing to do about this
            return ret;
        }
        catch( IOException e )
        {
            e.printStackTrace();
            return null;
        }

        // Encode the byte array as a base64-encoded data string
        Assert.assertNotNull( bytes );
        // Cancellation and detachment are checked before and after Base64 encoding, so a stale run
        // returns null instead of a string nobody uses.
        if (!isCancelled() && null != fragment.listener ){
            try
            {
                // NO_WRAP keeps the output on one line with no newline characters.
                ret = Base64.encodeToString( bytes, Base64.NO_WRAP );
            }
            catch( OutOfMemoryError e )
            {
                // Nothing to do about this
            }
        
            if (isCancelled() || null == fragment.listener )
            ret = null;
        }
        return ret;
    }
    
    private String encodeResource( int categoryId )
    {
        String ret = null;
        byte[] bytes = null;

       
        try
        {
            // Copy the image to a byte array
            final InputStream stream = fragment.getResources().openRawResource( App.categories.getDefaultImage( categoryId ) );
            // The raw resource bytes are sent as they are, without decoding or recompressing the
            // image.
            bytes = new byte[stream.available()];
            stream.read( bytes );
            stream.close();
        }
        catch( OutOfMemoryError e )
        {
            // Nothing to do about this
            return ret;
        }
        catch( IOException e )
        {
            e.printStackTrace();
            return null;
        }

        // Encode the byte array as a base64-encoded data string
        Assert.assertNotNull( bytes );
        if (!isCancelled() && null != fragment.listener )
        {
            try
            {
                ret = Base64.encodeToString( bytes, Base64.NO_WRAP );
            }
            catch( OutOfMemoryError e )
            {
                // Nothing to do about this
            }
            
            if( isCancelled() || null == fragment.listener ){
                ret = null;
            }
        }
        return ret;
    }

    protected void onResult( String result )
    {
        super.onPostExecute( result );
        AppUtils.assertMainThread();
        
        // Clear task reference
        fragment.uploadTask = null;

        // Report results
        if( null != result )
        {
            // An error text is shown to the host when one is attached, and the failure is logged
            // to analytics either way.
            if( null != fragment.listener )
                fragment.listener.showMessage( result );
            else
                Log.d( "NewDreamStep4Fragment", "Got error but nowhere to report! " + result );

            Log.i( "NewDreamStep4Fragment", "result: " + null );
            reportResult( false, fromBitmap );
        }
        else if( null != fragment.listener )
        {
            // Reached only with no error and an attached host; the returned request is stored so
            // isBusy can cancel it.
            Log.d( "NewDreamStep4Fragment", "Preparing upload request…" );

            // Create request and store reference
            fragment.uploadCall = App.dreams.createDream( fragment.listener.getDreamTitle(), fragment.listener.getDescription(), fragment.listener.getCategoryId(), encodedImage, fragment.listener.getVideoUrl( 0 ), fragment.listener.getVideoUrl( 1 ),
                    LocationTracker.getLocation(), new DreamUploadSuccessListener( this ), new DreamUploadErrorListener( this ) );
        }
    }
    
    void reportResult( boolean success, boolean hasBitmap )
    {
        final String id;
        // For example, success with a user picture logs CHK_PUBLISH_DREAM_IMAGE_OK, and failure
        // without one logs CHK_PUBLISH_DREAM_ERROR.
        if( success )
            id = hasBitmap ? "CHK_PUBLISH_DREAM_IMAGE_OK" : "CHK_PUBLISH_DREAM_OK";
        else
            id = hasBitmap ? "CHK_PUBLISH_DREAM_IMAGE_ERROR" : "CHK_PUBLISH_DREAM_ERROR";
        
        Analytics.logEvent(fragment.getActivity(), "SC_CREATE_DREAM_STEP4", id );
    }
}
