/*
 * Supplies hashtag suggestions for an autocomplete field. The filter asks the
 * CursorPositionListener where the cursor is, finds the hashtag token that contains it, and
 * collects the entries of the fixed objects list that start with that token. publishResults swaps
 * in the suggests list, which getCount and getItem read, so the dropdown shows suggestions rather
 * than the whole array. setCursorPositionListener must be called before any filtering runs.
 */
package com.zalririx.cruxido.Adapter;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.zalririx.cruxido.Activity.postvideotoserverActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashTagArrayAdapter extends ArrayAdapter<String> {

    private HashTagFilter filter;
    /**
     * A fixed-size list backed by the constructor's array and searched on every filter run.
     */
    private List<String> objects;
    /**
     * Starts empty, so the dropdown has no items until the first filter result arrives.
     */
    private List<String> suggests = new ArrayList<String>();
    private CursorPositionListener listener;

    public HashTagArrayAdapter(postvideotoserverActivity context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.objects = Arrays.asList(objects);
    }

    public int getCount() {
        return suggests.size();
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused afterwards.
        if (filter == null) {
            filter = new HashTagFilter();
        }
        return filter;
    }

    public String getItem(int position) {
        return suggests.get(position);
    }

    public void setCursorPositionListener(CursorPositionListener listener) {
        this.listener = listener;
    }

    public interface CursorPositionListener {
        int currentCursorPosition();
    }

    public class HashTagFilter extends Filter {

        /**
         * A '#' or the other marker in the first class, followed by one or more characters from
         * the second class, which includes ASCII letters and digits. A space or punctuation ends
         * the token.
         */
        private final Pattern pattern = Pattern.compile("[#\uff03]([\uff21-\uff3a\uff41-\uff5aA-Za-z\u4e00-\u9fc60-9\uff10-\uff19\u3041-\u30f6\uff66-\uff9f\u30fc])+");

        /**
         * The span of the last token that contained the cursor, written during filtering.
         */
        private int start;
        private int end;

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Adds a '#' only if it is missing and always adds a trailing space, so "dance" and
            // "#dance" both become "#dance ".
            return (resultValue.toString().substring(0, 1).equals("#") ? "" : "#")
                    + resultValue.toString() + " ";
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // A new list on each run, built on the worker thread apart from the shown one, which
            // only publishResults replaces.
            List<String> suggests = new ArrayList<String>();

            int position = listener.currentCursorPosition();

            Matcher matcher = pattern.matcher(constraint.toString());
            while (matcher.find()) {
                // A token is used only if the cursor is after its first character and at or before
                // its end. For "hi #da" with the cursor at 6, the match 3..6 qualifies, while a
                // cursor at 3 is skipped.
                if (matcher.start() >= position || position > matcher.end()) {
                    continue;
                }
                start = matcher.start();
                end = matcher.end();
                // The prefix keeps the '#' and the case the user typed, so "#da" matches "#dance"
                // but not "dance". An entry that passes both the lowercase and the uppercase test
                // is added twice.
                String prefix = constraint.subSequence(matcher.start(), matcher.end()).toString();
                for (int i = 0; i < objects.size(); i++) {
                    String datum = objects.get(i);
                    if (datum.toLowerCase().startsWith(prefix)) {
                        suggests.add(datum);
                    }
                    if (datum.toUpperCase().startsWith(prefix)) {
                        suggests.add(datum);
                    }
                }
            }
            filterResults.values = suggests;
            filterResults.count = suggests.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the list that getCount and getItem read.
            suggests = (List<String>) results.values;

            // With no matches, the list is marked invalidated instead of changed, which tells the
            // dropdown that there is no data to show.
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }
}
