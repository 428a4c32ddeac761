/*
 * Shows the classes from CLassesApi.getClassList in a list handled by the ListFragment base, with
 * two buttons on each row that open another activity for that class. onActivityCreated calls
 * initView, which sets the title, hides the back image and starts loadingData. On success the
 * returned list of maps replaces classesList and is passed to onPostCallback, and setView wires
 * each row's buttons to read that row's map by position when clicked.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallevel.core.common.fragments.ListFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.classes.activity.ClassDetailsActivity;
import com.jallevel.newyijianpadstu.classes.activity.TestPaperListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends ListFragment {

    /**
     * The views are bound from the content layout by HomeFragment_ViewBinding, which assigns these
     * package-private fields.
     */
    @BindView(R.id.line_classes_mian_class)
    LinearLayout lineClassesMianClass;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * The maps last returned by the class list request; row positions in setView index into this
     * list, so it must match the list passed to onPostCallback.
     */
    List<Map> classesList=new ArrayList<>();

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);



    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs after super.onActivityCreated and needs txtTitle and imgBack already
        // assigned by the binding.
        initView();


    }

    private void initView() {
        txtTitle.setText("班级");
        imgBack.setVisibility(View.GONE);
        // The request starts here rather than in onLoadingData, which is empty.
        loadingData();
    }

    private void initData() {

    }

    public void loadingData() {
        CLassesApi.getClassList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object json) {
                // clear empties the previous list object before the reference is replaced by the
                // new response.
                classesList.clear();
                classesList = (List<Map>) json;
                List<String> idList=new ArrayList<>();
                List<String> nameList=new ArrayList<>();

                // Every map must carry non-null grade_id and name values, because toString on a
                // missing value throws and onPostCallback would then not be reached.
                for(Map maps:classesList){
                    idList.add(maps.get("grade_id").toString());
                    nameList.add(maps.get("name").toString());
                }
                // Passes the new list to the base class so it can rebuild the rows that setView
                // fills.
                onPostCallback(classesList);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.main_home_fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_mian_fargment_item;
    }

    /**
     * position is final so the click listeners can capture it; the map is looked up only when a
     * button is clicked, so it reads whatever classesList holds at that moment.
     */
    @Override
    protected void setView(final int position, View view) {
        Button btn_year_month_day= (Button) view.findViewById(R.id.btn_classes_item);
        Button btn_classes_detail= (Button) view.findViewById(R.id.btn_classes_detail);
        btn_classes_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map maps=new HashMap();
                // The details screen receives the subject, class id and class name under
                // school_class_* keys taken from this row's map.
                maps.put("school_class_subjects_id",classesList.get(position).get("school_class_subjects_id"));
                maps.put("school_class_id",classesList.get(position).get("school_class_id"));
                maps.put("school_class_name",classesList.get(position).get("name"));
                NavigatorUtil.openActivity(getContext(),ClassDetailsActivity.class,maps);
            }
        });
        btn_year_month_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map maps=new HashMap();
                // The test paper screen gets the same class id and name under class_id and
                // class_name, plus the subject from school_subjects_id rather than
                // school_class_subjects_id.
                maps.put("class_id",classesList.get(position).get("school_class_id"));
                maps.put("subjects_id",classesList.get(position).get("school_subjects_id"));
                maps.put("class_name",classesList.get(position).get("name"));
                NavigatorUtil.openActivity(getContext(),TestPaperListActivity.class,maps);
            }
        });
    }

    /**
     * Left empty because loading is started from initView.
     */
    @Override
    protected void onLoadingData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }


}
