/*
 * Fills VodTypeActivity's filter columns from a VodFilter response. It picks the filter group that
 * matches the activity's current typeUrl and reads at most its first three entries. Each entry's
 * values go, by field name, into typeList, yearList or areaList, and the year column is retitled
 * for "prop" and "start". It then binds a FilterAdapter to each non-empty list, plus fixed
 * search-action and sort columns.
 */
package com.valnevel.tvlauncher.vod;

import com.android.volley.Response;
import com.valnevel.tvlauncher.vod.adapter.FilterAdapter;
import com.valnevel.tvlauncher.vod.domain.VodFilter;
import com.valnevel.tvlauncher.vod.domain.VodFilterInfo;

import java.util.ArrayList;
import java.util.Arrays;

class VodFilterListener implements Response.Listener<VodFilter> {
    final VodTypeActivity activity;
    /**
     * Server base that, joined with "/api.php/", activity.apiPath and a class query, must equal
     * typeUrl exactly for a filter group to be chosen.
     */
    final String baseUrl;

    VodFilterListener(VodTypeActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onResponse(VodFilter response) {
        if (response != null) {
            // typeUrl is read statically from VodTypeActivity. Each branch compares it with the
            // full list URL for one class, and the match is exact string equality, so a URL with
            // extra parameters selects no group. For example, a typeUrl ending in class=comic
            // takes response.getComic().
            if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=tvplay")) {
                activity.filterInfos = response.getTvplay();
            } else if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=comic")) {
                activity.filterInfos = response.getComic();
            } else if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=tvshow")) {
                activity.filterInfos = response.getTvshow();
            } else if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=movie")) {
                activity.filterInfos = response.getMovie();
            } else if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=oumeiju")) {
                activity.filterInfos = response.getOumeiju();
            } else if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=hanguoju")) {
                activity.filterInfos = response.getHanguoju();
            } else if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=movie_4k")) {
                activity.filterInfos = response.getMovie_4k();
            } else if (VodTypeActivity.typeUrl.equals(baseUrl + "/api.php/" + activity.apiPath + "/vod/?ac=list&class=movie_ZB")) {
                // When no URL matches, filterInfos keeps whatever value it already had.
                activity.filterInfos = response.getMovie_ZB();
            }
            // Fixed entries for the search column, in this order.
            ArrayList<String> seachs = new ArrayList<>();
            seachs.add("搜索");
            seachs.add("清空筛选");
            // Fixed sort entries, listed in this order.
            ArrayList<String> sorts = new ArrayList<>();
            sorts.add("热度优先");
            sorts.add("评分最高");
            sorts.add("最近更新");
            // Only the first three entries are read, and any further ones are ignored. Each entry
            // is routed by its field name rather than by its position in the list.
            if (activity.filterInfos.size() > 0) {
                String name = activity.filterInfos.get(0).getField();
                // Field names are compared case-sensitively, and a name that matches no branch
                // changes none of the lists.
                if (name.equals("type")) {
                    // Arrays.asList wraps the values array in a fixed-size list backed by that
                    // array.
                    activity.typeList = Arrays.asList(activity.filterInfos.get(0).getValues());
                } else if (name.equals("year")) {
                    activity.yearList = Arrays.asList(activity.filterInfos.get(0).getValues());
                } else if (name.equals("area")) {
                    activity.areaList = Arrays.asList(activity.filterInfos.get(0).getValues());
                } else if (name.equals("prop")) {
                    // "prop" values go into the year column and its title changes to match, so one
                    // column shows different fields depending on the class.
                    activity.yearList = Arrays.asList(activity.filterInfos.get(0).getValues());
                    activity.yearTitle.setText("动漫版本");
                } else if (name.equals("start")) {
                    // "start" also writes yearList, so whichever of "year", "prop" or "start"
                    // comes last among the three entries decides the year column.
                    activity.yearList = Arrays.asList(activity.filterInfos.get(0).getValues());
                    activity.yearTitle.setText("开播时间");
                }
            }
            // Same routing as for the first entry, applied to the second.
            if (activity.filterInfos.size() > 1) {
                String name = activity.filterInfos.get(1).getField();
                if (name.equals("type")) {
                    activity.typeList = Arrays.asList(activity.filterInfos.get(1).getValues());
                } else if (name.equals("year")) {
                    activity.yearList = Arrays.asList(activity.filterInfos.get(1).getValues());
                } else if (name.equals("area")) {
                    activity.areaList = Arrays.asList(activity.filterInfos.get(1).getValues());
                } else if (name.equals("prop")) {
                    activity.yearList = Arrays.asList(activity.filterInfos.get(1).getValues());
                    activity.yearTitle.setText("动漫版本");
                } else if (name.equals("start")) {
                    activity.yearList = Arrays.asList(activity.filterInfos.get(1).getValues());
                    activity.yearTitle.setText("开播时间");
                }
            }
            // Same routing again, applied to the third entry.
            if (activity.filterInfos.size() > 2) {
                String name = activity.filterInfos.get(2).getField();
                if (name.equals("type")) {
                    activity.typeList = Arrays.asList(activity.filterInfos.get(2).getValues());
                } else if (name.equals("year")) {
                    activity.yearList = Arrays.asList(activity.filterInfos.get(2).getValues());
                } else if (name.equals("area")) {
                    activity.areaList = Arrays.asList(activity.filterInfos.get(2).getValues());
                } else if (name.equals("prop")) {
                    activity.yearList = Arrays.asList(activity.filterInfos.get(2).getValues());
                    activity.yearTitle.setText("动漫版本");
                } else if (name.equals("start")) {
                    activity.yearList = Arrays.asList(activity.filterInfos.get(2).getValues());
                    activity.yearTitle.setText("开播时间");
                }
            }

            // A list left null or empty keeps the column's previous adapter, if it had one.
            if (activity.typeList != null && activity.typeList.size() > 0) {
                activity.typeListView.setAdapter(new FilterAdapter(activity.context, activity.typeList));
            }

            if (activity.yearList != null && activity.yearList.size() > 0) {
                activity.yearListView.setAdapter(new FilterAdapter(activity.context, activity.yearList));
            }

            if (activity.areaList != null && activity.areaList.size() > 0) {
                activity.areaListView.setAdapter(new FilterAdapter(activity.context, activity.areaList));
            }

            // The search and sort columns are rebound on every non-null response, whatever filters
            // were found.
            activity.searchListView.setAdapter(new FilterAdapter(activity.context, seachs));
            activity.sortListView.setAdapter(new FilterAdapter(activity.context, sorts));
        }
    }
}
