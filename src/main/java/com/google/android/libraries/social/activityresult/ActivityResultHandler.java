package com.google.android.libraries.social.activityresult;

/** Interface for object that handle activity result for a specific request code. */
public interface ActivityResultHandler {}
