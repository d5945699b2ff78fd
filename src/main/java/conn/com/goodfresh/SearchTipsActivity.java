/*
 * Lets the user pick a place from map point-of-interest search results and returns it to the
 * calling activity. Setup reads the saved address and coordinates from the "saveAddress"
 * preferences, then starts an asynchronous search within 100 metres of that point. Typing starts a
 * keyword search in the city shown in tvCity, and clearing the text repeats the nearby search.
 * Every search assigns the shared query field, and onPoiSearched shows only results whose query
 * matches it. Tapping a result or the current-address line finishes the activity with a result
 * intent.
 */
package conn.com.goodfresh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zaaach.citypicker.CityPickerActivity;

import conn.com.adapter.SearchTipsAdapter;
import conn.com.base.BaseActivity;

import java.util.List;

public class SearchTipsActivity extends BaseActivity implements
        SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.keyWord)
    SearchView searchView;

    @BindView(R.id.inputtip_list)
    ListView mInputListView;

    @BindView(R.id.tvCity)
    TextView tvCity;

    @BindView(R.id.currentName)
    TextView currentName;

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;

    /**
     * Request code for the city picker; onActivityResult matches it to update the city label.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;


    /**
     * Holds the POIs from the last accepted search; it stays null until a search succeeds, so list
     * taps are ignored until then.
     */
    private List<PoiItem> mCurrentTipList;
    private SearchTipsAdapter mIntipAdapter;

    public static final int REQUEST_SUC = 1000; // 搜索成功
    public static final int RESULT_CODE_INPUTTIPS = 101;// 输入提示结果码
    public static final int RESULT_CODE_CURRENT_INPUTTIPS = 102;//定位点周边输入提示结果码

    /**
     * The most recently started query; onPoiSearched compares each result's query against it so
     * that replies to superseded searches are dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    /**
     * Loaded from preferences in initSearchView and reused by the empty-text nearby search; city
     * here stays the saved city even after another one is picked.
     */
    String longitude;
    String latitude;
    String address;
    String city;

    /**
     * Expands the search view so typing can start at once, restores the saved location and starts
     * the first nearby search.
     */
    private void initSearchView() {
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        SharedPreferences preferences = getSharedPreferences("saveAddress", Context.MODE_PRIVATE);

        final String totalAddress = preferences.getString("totalAddress", "");
        city = preferences.getString("city", "");
        String ditrct = preferences.getString("ditrct", "");
        String street = preferences.getString("street", "");
        longitude = preferences.getString("jingdu", "");
        latitude = preferences.getString("weidu", "");

        currentName.setText(totalAddress);
        // The nearby query's keyword is city, district and street joined with no separator, e.g.
        // "A", "B" and "C" give "ABC", restricted to the saved city.
        address = city + ditrct + street;

        // Only the latitude string is checked; with no saved location no initial search runs and
        // the list stays empty until the user types.
        if (!TextUtils.isEmpty(latitude)) {
            LatLonPoint lp = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
            query = new PoiSearch.Query(address, "", city);
            // First page of at most 15 results; the 100-metre bound below limits matches to the
            // area around the saved point.
            query.setPageSize(15);
            query.setPageNum(0);
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 100));
            poiSearch.searchPOIAsyn();
        }

        currentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the full saved address under result code 102 so the caller can tell it
                // apart from a picked POI, which uses 101.
                intent.putExtra("searchCurrentAddress", totalAddress);
                setResult(RESULT_CODE_CURRENT_INPUTTIPS, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences sp = getSharedPreferences("saveAddress", Context.MODE_PRIVATE);
        // This local shadows the city field; only the label is set here, while initSearchView
        // loads the field.
        String city = sp.getString("city", "");
        tvCity.setText(city);
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, CityPickerActivity.class),
                        REQUEST_CODE_PICK_CITY);
            }
        });
        mInputListView.setOnItemClickListener(this);
        searchView.setOnQueryTextListener(this);
        initSearchView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_tips;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == RESULT_OK && data != null) {
            // The picked city only changes the label, which keyword searches read as their city
            // restriction; the nearby search still uses the saved city.
            String city = data.getStringExtra("picked_city");
            tvCity.setText(city);
        }
    }

    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change starts a new async search, and only a successful callback for the latest
        // query replaces the whole list.
        if (!TextUtils.isEmpty(newText)) {
            // keyword holds the city label text, passed as the query's city restriction.
            String keyword = tvCity.getText().toString();
            query = new PoiSearch.Query(newText, "", keyword);
            PoiSearch search = new PoiSearch(this, query);
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        } else {
            // 关键字为空时重新搜索定位点周边
            if (!TextUtils.isEmpty(latitude)) {
                LatLonPoint lp = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                query = new PoiSearch.Query(address, "", city);
                query.setPageSize(15);
                query.setPageNum(0);
                PoiSearch search = new PoiSearch(this, query);
                search.setOnPoiSearchListener(this);
                search.setBound(new PoiSearch.SearchBound(lp, 100));
                search.searchPOIAsyn();
            }
        }
        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the search view's default handling; searches
        // already run on each text change.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (mCurrentTipList != null) {
            // The item comes from the list's adapter at the tapped position and is returned under
            // the "tip" extra with result code 101.
            PoiItem tip = (PoiItem) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.putExtra("tip", tip);
            setResult(RESULT_CODE_INPUTTIPS, intent);
            finish();
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Code 1000 marks success; the equality check drops replies that arrive after a newer
        // query was assigned, e.g. typing "ab" after "a" ignores a late reply for "a".
        if (i == REQUEST_SUC && query.equals(poiResult.getQuery())) {
            mCurrentTipList = poiResult.getPois();
            // A fresh adapter is built for each result set, so the list contents are replaced, not
            // appended to.
            mIntipAdapter = new SearchTipsAdapter(context, mCurrentTipList);
            mInputListView.setAdapter(mIntipAdapter);
            mIntipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
