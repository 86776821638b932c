/*
 * Turns the soft keyboard's search action into a new search. It resets the activity's vodType,
 * copies non-empty text from the search field into a fresh searchText builder, then calls
 * startSearch.
 */
package com.valnevel.tvlauncher.vod;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored, and false is returned in every case, so the event also
        // goes on to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Each keyboard search sets vodType to "MOVIE", which SearchItemClickListener then
            // sends as the type of every clicked result.
            activity.vodType = "MOVIE";
            Editable editAble = activity.searchEdit.getText();
            // When the field is empty, searchText keeps its previous contents.
            if (editAble != null && editAble.length() > 0) {
                String search = editAble.toString();
                activity.searchText = new StringBuilder();
                activity.searchText.append(search);
            }
            activity.startSearch();
        }
        return false;
    }
}
