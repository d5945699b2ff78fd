/*
 * Shows one page of a paged sequence, taking the layout id, the page index and the page count from
 * the fragment arguments. Only the last page gets a click handler on its id_ok view. That handler
 * stores a marker in the "isFirst" preferences, starts MainActivity and finishes the current
 * activity.
 */
package conn.com.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import conn.com.goodfresh.MainActivity;
import conn.com.goodfresh.R;

public class PageFragment extends Fragment{
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int index = bundle.getInt("index");
        int layoutId = bundle.getInt("layoutId");
        int count = bundle.getInt("count");
        rootView = inflater.inflate(layoutId,  null);
        // Last page only: with count 3, index 2 gets the listener while 0 and 1 do not, so their
        // layouts need no id_ok view.
        if(index==count-1){
            rootView.findViewById(R.id.id_ok).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = getActivity().getSharedPreferences("isFirst", Activity.MODE_PRIVATE);

                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("first", "first");

                    // commit writes synchronously, so the marker is stored before MainActivity is
                    // started.
                    editor.commit();

                    startActivity(new Intent(getActivity(), MainActivity.class));

                    getActivity().finish();
                }
            });
        }
        return rootView;
    }
}
