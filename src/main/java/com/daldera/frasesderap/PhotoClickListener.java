/*
 * Reports a photo click by its position in the list.
 */
package com.daldera.frasesderap;

public interface PhotoClickListener {
    void onPhotoClicked(int position);
}
