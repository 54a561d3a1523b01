/*
 * Operations a dream-creation wizard view must offer: moving between WizardStep stages, showing
 * messages, recording the created dream id, and reading or setting each draft field, with video
 * URLs addressed by index.
 */
package com.welvaro.feeldreams.model;

import android.graphics.Bitmap;

public interface DreamCreateView {
    void setStep(WizardStep step);
    void showMessage(String message);
    void setCreatedDreamId(int id);

    void setCategoryId(int id);
    int getCategoryId();

    void setDescription(String description);
    String getDescription();

    void setVideoUrl(int index, String videoUrl);
    String getVideoUrl(int index);

    Bitmap getImage();
    void setImagePath(String imagePath);
    void setImage(Bitmap bitmap);

    String getDreamTitle();
    void setDreamTitle(String title);
}
