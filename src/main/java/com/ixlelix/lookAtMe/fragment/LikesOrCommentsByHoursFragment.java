/*
 * Draws a bar chart of like or comment counts per hour of the day for the logged-in account. The
 * caller passes a title and a URL string in the arguments, and setUpMenuSettings copies them. The
 * URL is compared with the like endpoint string to choose between like hours and comment hours
 * from DaoOperations and to label the bars. Counts come keyed by Unix timestamps in seconds and
 * are folded into hours 0–23 in the device's time zone. setData turns every hour with a positive
 * count into a bar. getDataByHours reads the same kind of map from the server instead of the local
 * database.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LikesOrCommentsByHoursFragment extends BaseFragment {

    private BarChart barChart;
    private RelativeLayout progress;
    private Activity nActivity;
    /**
     * Starts empty and is replaced in setUpMenuSettings. Only an exact match with the like
     * endpoint string selects likes, and anything else is treated as comments.
     */
    private String url = "";

    public LikesOrCommentsByHoursFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_likes_or_comments_by_hours, container, false);
        defineComponents(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUpMenuSettings must run before the load, because it sets url, which decides whether
        // likes or comments are read. The chart is also configured here before any data reaches
        // setData.
        setUpMenuSettings();
        setChartSettings();
        progress.setVisibility(View.VISIBLE);
        getDataByHoursFromDB();
    }

    /**
     * The login pk stored in preferences is passed to the DAO, and an absent pk gives an empty
     * string.
     */
    private void getDataByHoursFromDB() {
        SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String session = preferences.getString("PREF_LOGIN_PK", "");
        if (url.equals("/media/getCountOfLike?id=")) {
            parseData(DaoOperations.getInstance(nActivity).getLikeHours(session));
        } else {
            parseData(DaoOperations.getInstance(nActivity).getCommentHours(session));
        }
    }

    /**
     * Requests url plus the login pk from the server; with no stored pk it only hides the
     * indicator. The reply is a JSON object whose keys are Unix seconds and whose values are
     * counts. Here each hour keeps its largest single count: 14:05 with 3 and 14:40 with 5 give
     * hour 14 a value of 5, where parseData would give 8.
     */
    private void getDataByHours() {
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String session = preferences.getString("PREF_LOGIN_PK", "");
            if (session != null && session.length() > 0) {
                // The request URL is the argument URL with the pk appended, for example the like
                // endpoint string followed directly by the pk.
                HttpUtility.get(nActivity, url + session, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok),
                                            null, null, null,
                                            SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the OkHttp callback thread before the switch to the
                        // UI thread.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips all work once the fragment is no longer added, since
                                // getResources and the views need an attached fragment.
                                if (isAdded()) {
                                    try {
                                        HashMap<Integer, Integer> hourMap = new HashMap<>();
                                        JSONObject object = new JSONObject(res);
                                        Iterator<String> iterator = object.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            if (!object.isNull(key)) {
                                                Date date = new Date(TimeUnit.SECONDS.toMillis(Long.parseLong(key)));
                                                Calendar cal = GregorianCalendar.getInstance();
                                                cal.setTime(date);
                                                int hour = cal.get(Calendar.HOUR_OF_DAY);
                                                if (hourMap.containsKey(hour)) {
                                                    if (object.getInt(key) > hourMap.get(hour))
                                                        hourMap.put(hour, object.getInt(key));
                                                    else
                                                        hourMap.put(hour, hourMap.get(hour));
                                                } else {
                                                    hourMap.put(hour, object.getInt(key));
                                                }
                                            }
                                        }
                                        setData(hourMap);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
            } else progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok),
                    null, null, null,
                    SCAlert.TYPE_ERROR);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only when isPremium() returns false.
        if (!isPremium()) setHasOptionsMenu(true);
    }

    // Groups timestamp-keyed counts by hour of day, summing the counts per hour (as the dashboard does)
    private void parseData(HashMap<String, Integer> map) {

        HashMap<Integer, Integer> hourMap = new HashMap<>();

        for (String key : map.keySet()) {
            // Example: key "3600" becomes 3,600,000 ms, which is hour 1 in UTC but a different
            // hour in other device time zones. Keys at 14:05 with 3 and 14:40 with 5 both land on
            // hour 14, giving 8.
            Date date = new Date(TimeUnit.SECONDS.toMillis(Long.parseLong(key)));
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(date);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            if (hourMap.containsKey(hour)) {
                hourMap.put(hour, hourMap.get(hour) + map.get(key));
            } else {
                hourMap.put(hour, map.get(key));
            }
        }
        setData(hourMap);
    }
    
    /**
     * Each hour with a positive count becomes one bar at x = hour, and zero hours are left out.
     * The first call builds the data set, label, colour, bar width and value formatter, then
     * animates. Later calls only replace the first data set's values and notify the chart, so the
     * label and formatter stay as first built.
     */
    private void setData(HashMap<Integer, Integer> hourMap) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (Integer key : hourMap.keySet()) {
            if (hourMap.get(key) > 0)
                yVals.add(new BarEntry(key, hourMap.get(key)));
        }

        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            // The same url comparison as getDataByHoursFromDB picks the legend label, so the label
            // matches the data that was loaded.
            if (url.equals("/media/getCountOfLike?id=")) {
                set1 = new BarDataSet(yVals, getResources().getString(R.string.txt_chart_likes));
            } else {
                set1 = new BarDataSet(yVals, getResources().getString(R.string.txt_chart_comments));
            }

            set1.setDrawIcons(true);
            set1.setColor(getResources().getColor(R.color.general_color));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(.3f);
            // Values of a million or more are divided by 1,000,000 with an M suffix, and keep one
            // decimal only when the remainder exceeds 100,000: 1,500,000 gives 1.5M and 2,050,000
            // gives 2M. Thousands work the same way with a B suffix: 2,500 gives 2.5B and 1,050
            // gives 1B. Smaller values use the default DecimalFormat.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat mFormat;
                    if (value >= 1000000) {
                        mFormat = ((value % 1000000) > 100000) ? new DecimalFormat(".#M") : new DecimalFormat("#M");
                        return mFormat.format(value / 1000000);
                    } else if (value >= 1000) {
                        mFormat = ((value % 1000) > 100) ? new DecimalFormat(".#B") : new DecimalFormat("#B");
                        return mFormat.format(value / 1000);
                    } else
                        return new DecimalFormat().format(value);
                }
            });
            barChart.setData(data);
            barChart.animateY(1500);
            barChart.invalidate();
        }
        // The indicator is hidden on both paths, including when every hour was zero and the chart
        // got no bars.
        progress.setVisibility(View.GONE);
    }

    private void defineComponents(View view) {
        barChart = view.findViewById(R.id.likes_or_comments_by_hours_chart);
        progress = view.findViewById(R.id.progress);
    }

    /**
     * Copies the title and url from the arguments. Without arguments the title is blank and url
     * stays empty, so comment hours are loaded.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
        String title = "";
       if (getArguments() != null) {
           title = getArguments().getString("BUNDLE_MEDIA_DASH_TITLE");
           url = getArguments().getString("BUNDLE_MEDIA_DASH_NEXT_URL");
       }
       ((MenuActivity) nActivity).setTitle(title);
    }

    /**
     * Makes the chart read-only: touch, pinch and scaling are off, and only the left axis is
     * shown, starting at zero.
     */
    private void setChartSettings() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(false);

        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns hour values into labels such as 14 → "14:00" and 5 → "5:00"; the ##
                // pattern adds no leading zero.
                return new DecimalFormat("##").format(value) + ":00";
            }
        };

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // one label per hour
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Applies the same thresholds and suffixes as the bar value labels, here to the axis
        // ticks.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat;
                if (value >= 1000000) {
                    mFormat = ((value % 1000000) > 100000) ? new DecimalFormat(".#M") : new DecimalFormat("#M");
                    return mFormat.format(value / 1000000);
                } else if (value >= 1000) {
                    mFormat = ((value % 1000) > 100) ? new DecimalFormat(".#B") : new DecimalFormat("#B");
                    return mFormat.format(value / 1000);
                } else
                    return new DecimalFormat().format(value);
            }
        });
        leftAxis.setAxisMinimum(0f);
        barChart.getAxisRight().setEnabled(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the fragment's lifetime and used for preferences, DAO access, the network calls
        // and the MenuActivity casts.
        nActivity = activity;
    }
}
