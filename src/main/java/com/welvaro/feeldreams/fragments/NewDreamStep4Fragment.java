/*
 * Shows the last wizard step, a review of the new dream's title, description, category, image and
 * video thumbnails, and publishes it. The host activity supplies both the data and the callbacks
 * as a DreamCreateView. Publishing first runs an UploadTask that encodes the image off the main
 * thread, and that task then issues the save request. The fragment keeps a reference to whichever
 * stage is running so isBusy can cancel it, and setLoading toggles the publish button and an
 * overlay around the whole operation.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.NewDreamStep;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.DreamCreateView;
import com.welvaro.feeldreams.net.dream.CreateDreamRequest;
import com.squareup.picasso.Picasso;

import junit.framework.Assert;

public class NewDreamStep4Fragment extends BaseActionBarFragment implements NewDreamStep
{
    private TextView titleText;
    private TextView descText;
    private TextView categoryText;
    private ImageView dreamImage;
    private ImageView video1Image;
    private ImageView video2Image;

    /**
     * The host activity as a DreamCreateView, set in onAttach and cleared in onDetach; UploadTask
     * and the response listeners read it and skip host calls when it is null.
     */
    DreamCreateView listener;
    /**
     * Set by UploadTask once encoding succeeds; isBusy cancels and clears it.
     */
    CreateDreamRequest uploadCall;
    /**
     * Non-null from onNextPressed until UploadTask.onResult clears it or isBusy cancels it.
     */
    UploadTask uploadTask;
    private ProgressBar progressBar;
    private Button publishButton;
    private Button shieldButton;

    public static NewDreamStep4Fragment newInstance()
    {
        return new NewDreamStep4Fragment();
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        final View v = inflater.inflate(R.layout.new_dream_step4, parent, false);
        // onAttach runs before onCreateView, so the listener is already set here, and
        // populateViews depends on it.
        Assert.assertNotNull(listener);
        
        shieldButton = (Button) AppUtils.findView( v, R.id.shield_button );
        progressBar = (ProgressBar) AppUtils.findView( v, R.id.progress_bar );
        shieldButton.setVisibility( View.INVISIBLE );
        progressBar.setVisibility( View.INVISIBLE );
        
        titleText = (TextView) AppUtils.findView(v, R.id.title_text);
        descText = (TextView) AppUtils.findView(v, R.id.desc_text);
        categoryText = (TextView) AppUtils.findView(v, R.id.category_text);
        dreamImage = (ImageView) AppUtils.findView( v, R.id.dream_image );
        video1Image = (ImageView) AppUtils.findView( v, R.id.video1_image );
        video2Image = (ImageView) AppUtils.findView( v, R.id.video2_image );
        
        publishButton = (Button) AppUtils.findView( v, R.id.publish_button );
        publishButton.setOnClickListener( new PublishClickListener( this ) );
        
        ( (ActionBarActivity)getActivity() ).getSupportActionBar().setTitle( R.string.title_review_fragment );
        populateViews();
        return v;
    }

    private void populateViews()
    {
        titleText.setText( listener.getDreamTitle() );
        descText.setText( listener.getDescription() );
        final int categoryId = listener.getCategoryId();
        // The title, colour and fallback image all come from the shared category table, keyed by
        // the chosen id.
        categoryText.setText( App.categories.getTitle( categoryId ) );
        categoryText.setBackgroundColor( App.categories.getColor( categoryId ) );
        
        final Bitmap bitmap = listener.getImage();
        // Without a user picture the category's default image is shown, the same one UploadTask
        // encodes and sends.
        if( null == bitmap )
            dreamImage.setImageResource( App.categories.getDefaultImage( categoryId ) );
        else
            dreamImage.setImageBitmap( bitmap );
        
        loadVideoImages( getActivity(), video1Image, video2Image, listener.getVideoUrl( 0 ), listener.getVideoUrl( 1 ) );
    }

    public static void loadVideoImages( final Context context, final ImageView video1Image, final ImageView video2Image, final String videoUrl1,
            final String videoUrl2 )
    {
        // Both thumbnails are hidden when the first URL yields no id, even if the second would;
        // the second thumbnail only shows alongside the first.
        final String id1 = AppUtils.extractYoutubeId( videoUrl1 );
        if( null == id1 )
        {
            video1Image.setVisibility( View.GONE );
            video2Image.setVisibility( View.GONE );
        }
        else
        {
            video1Image.setVisibility( View.VISIBLE );
            video2Image.setVisibility( View.VISIBLE );
            
            Picasso.with( context ).load( AppUtils.youtubeThumbnailUrl( id1 ) ).placeholder( R.drawable.ic_picture_placeholder ).resizeDimen( R.dimen.publish_dream_video_width, R.dimen.publish_dream_video_height ).centerCrop()
                    .into( video1Image );
            
            final String id2 = AppUtils.extractYoutubeId( videoUrl2 );
            if( null == id2 )
                video2Image.setVisibility( View.GONE );
            else
                Picasso.with( context ).load( AppUtils.youtubeThumbnailUrl( id2 ) ).placeholder( R.drawable.ic_picture_placeholder ).resizeDimen( R.dimen.publish_dream_video_width, R.dimen.publish_dream_video_height ).centerCrop()
                        .into( video2Image );
        }
    }

    
    @Override
    public void onAttach( final Activity activity )
    {
        super.onAttach( activity );
        // Location tracking runs as long as the fragment is attached; UploadTask reads
        // LocationTracker.getLocation() when it builds the request, and onDetach stops tracking.
        LocationTracker.start( activity );
        
        try
        {
            listener = (DreamCreateView) activity;
        }
        catch( final ClassCastException e )
        {
            // Unlike LoginFragment, a host without the interface fails here at attach time.
            throw new ClassCastException( activity.toString() + " must implement new dream interface" );
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        LocationTracker.stop();
        
        listener = null;
    }

    @Override
    public boolean isBusy()
    {
        // Encoding is checked before the request. UploadTask.onResult clears uploadTask before it
        // sets uploadCall, so the two stages follow one another. Returns true only when something
        // was cancelled.
        if( null != uploadTask )
        {
            // cancel(true) may interrupt doInBackground; the task also polls isCancelled between
            // steps and then returns without building a request.
            uploadTask.cancel( true );
            uploadTask = null;
            setLoading(false);
            if (null != listener)
            listener.showMessage( getString( R.string.cancel_operation_toast ) );
            return true;
        }
        else if( null != uploadCall )
        {
            uploadCall.cancel();
            uploadCall = null;
            setLoading( false );
            if( null != listener )
                listener.showMessage( getString( R.string.cancel_operation_toast ) );
            return true;
        }
        return false;
    }

    @Override
    public void onNextPressed()
    {
        setLoading( true );
        uploadTask = (UploadTask) new UploadTask( this ).execute( new String[0] );
    }

    public void setLoading( boolean isLoading )
    {
        // Does nothing while detached; the response listeners call this without checking for a
        // host.
        if (null != listener)
        {
            publishButton.setEnabled( isLoading ? false : true );
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            for( final View v : new View[]{shieldButton, progressBar} )
            {
                v.setVisibility( isLoading ? View.VISIBLE : View.INVISIBLE );
                // Visibility is set first so a fade-in can be seen; LoadingAnimatorListener sets
                // the final visibility when the fade ends.
                v.animate().setDuration( shortAnimTime ).alpha( isLoading ? 1.0f : 0.f ).setListener( new LoadingAnimatorListener( this, v, isLoading ) );
            }
        }
    }
}
