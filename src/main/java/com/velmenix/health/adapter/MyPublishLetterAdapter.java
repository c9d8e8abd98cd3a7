package com.velmenix.health.adapter;

import android.app.Activity;

import com.velmenix.health.protocol.model.LetterResult;

import java.util.List;

/**
 * The user's own published or replied letters; rows as on another person's letter list.
 */
public class MyPublishLetterAdapter extends OntherPersonPublishLetterAdapter<Object, Object> {

    /**
     * flag and isForMeLetter pass unchanged to the base, whose rows are used as they are.
     */
    public MyPublishLetterAdapter(Activity activity, List<LetterResult.LetterData> beans, int flag, boolean isForMeLetter) {
        super(activity, beans, flag, isForMeLetter);
    }
}
