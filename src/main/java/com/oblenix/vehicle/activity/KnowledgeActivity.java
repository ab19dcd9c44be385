/*
 * Keeps a local database of poisons, chemicals and cure rules and lets the user search one
 * category at a time, picked with the tvSelect dialog. On first start the three JSON asset files
 * are parsed with Gson and inserted in a fixed order by a chain of RxJava steps while a progress
 * dialog shows. Typing in edContent runs search, which queries the chosen category and shows
 * matches in a popup under the field. Picking a row writes its name back into the field, guarded
 * by isSelected so that the write does not search again, and dealWithShow prints the full record
 * in tvContent. The three result lists are shared by search, the popup adapters, the item click
 * and dealWithShow, all of which index them by the same position.
 */
package com.oblenix.vehicle.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.CureMethodAdapter;
import com.oblenix.vehicle.adapter.DangerAdapter;
import com.oblenix.vehicle.adapter.PoisonAdapter;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.TCureRule;
import com.oblenix.vehicle.bean.TDanger;
import com.oblenix.vehicle.bean.TPoison;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

/**
 * @description： 功能：知识
 */
public class KnowledgeActivity extends Activity {

    private EditText edContent;
    private TextView tvSelect;
    private TextView tvContent;
    /**
     * Rows from the latest search of each category. The popup adapter, its item click and
     * dealWithShow all index the same list by position, so a list must not be replaced while a
     * popup built from it is showing.
     */
    private List<TPoison> poisonList =null;
    private List<TDanger> dangerList =null;
    private List<TCureRule> cureRuleList =null;
    private PopupWindow popupWindow = null;
    /**
     * Set just before the item click writes a name into edContent and cleared by the next
     * onTextChanged, so exactly one programmatic text change skips the search.
     */
    private boolean isSelected = false;
    /**
     * Shown while the three asset imports run and closed by the last step, on success or on error.
     */
    private AlertDialog beautifulProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        initUI();
        try {
            // first start: import the knowledge base from the assets
            if (DBHelper.getInstance(this).getPoison().queryBuilder().countOf() == 0L){
                // Only the poison table is counted: if it has rows, all three imports are skipped,
                // including chemicals and cure rules.
                loadingData();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initUI(){
        tvContent = (TextView) findViewById(R.id.tv_knowledge_content);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_knowledgeback);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KnowledgeActivity.this.finish();
            }
        });

        edContent = (EditText) findViewById(R.id.ed_knowledge_content);
        tvSelect = (TextView) findViewById(R.id.tv_knowledge_select);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DialogResult> results = new ArrayList<>();
                // The names here are the exact labels that search compares with tvSelect's text,
                // so a renamed label must be renamed in search as well.
                results.add(new DialogResult(0,"毒品","0"));
                results.add(new DialogResult(1,"化学品","1"));
                results.add(new DialogResult(2,"救治措施","2"));
                CommonUtils.initSingleDialog(KnowledgeActivity.this,results.indexOf(edContent.getText().toString().trim()),CommonUtils.SINGLE_DIALOG, results,new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                        // Clearing edContent after the label changes fires onTextChanged with
                        // isSelected false, so a search with an empty keyword runs at once for the
                        // new category and lists all of its rows.
                        tvSelect.setText(result.getName());
                        edContent.setText("");
                        tvContent.setText("");
                    }
                });
            }
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // text set by picking an item from the popup must not trigger a new search
                if(!isSelected){
                    search(s.toString());
                }else{
                    isSelected = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The category is taken from tvSelect's displayed label, so these strings must match the names
     * given to DialogResult in initUI. The input goes inside a LIKE pattern on pinYinTou. A typed
     * "%" or "_" acts as a wildcard, and an empty string gives "%%", which matches every row. The
     * popup of the previous search is closed first, as its rows belong to the list replaced here;
     * no popup is opened when nothing matches.
     */
    private void search(String keyword){
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        try {
            // If the label matches none of the three names, no query runs and the lists keep their
            // previous rows.
            if(tvSelect.getText().toString().trim().equals("毒品")){
                poisonList = DBHelper.getInstance(this).getPoison().queryBuilder().where().like("pinYinTou","%"+keyword+"%").query();
                if(poisonList!=null&&poisonList.size()>0){
                    initPopup(0);
                }
            }else if(tvSelect.getText().toString().trim().equals("化学品")){
                dangerList = DBHelper.getInstance(this).getDanger().queryBuilder().where().like("pinYinTou","%"+keyword+"%").query();
                if(dangerList!=null&&dangerList.size()>0){
                    initPopup(1);
                }
            }else if(tvSelect.getText().toString().trim().equals("救治措施")){
                cureRuleList =DBHelper.getInstance(this).getCureRule().queryBuilder().where().like("pinYinTou","%"+keyword+"%").query();
                if(cureRuleList!=null&&cureRuleList.size()>0){
                    initPopup(2);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new ListView and popup on each call, choosing the list by type: 0 is poisons, 1 is
     * chemicals and 2 is cure rules. Any other type leaves the adapter null.
     */
    private void initPopup(final int type) {
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.WHITE);
        SuperAdapter adapter = null;
        if(type==0){
            adapter = new PoisonAdapter(KnowledgeActivity.this, poisonList, R.layout.item_dictionary);
        }else if(type==1){
            adapter = new DangerAdapter(KnowledgeActivity.this, dangerList, R.layout.item_dictionary);
        }else if(type==2){
            adapter = new CureMethodAdapter(KnowledgeActivity.this, cureRuleList, R.layout.item_dictionary);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The flag must be true before setText, so that the onTextChanged it triggers
                // skips search. Otherwise the list would be replaced before dealWithShow reads the
                // same position from it.
                isSelected = true;
                if(type==0){
                    edContent.setText(poisonList.get(position).getChineseName());
                }else if(type==1){
                    edContent.setText(dangerList.get(position).getChineseName());
                }else if(type==2){
                    edContent.setText(cureRuleList.get(position).getAidName());
                }
                // Moves the cursor to the end of the inserted name.
                edContent.setSelection(edContent.getText().toString().length());
                dealWithShow(type,position);
                CommonUtils.hideInput(KnowledgeActivity.this,edContent);
            }
        });
        listView.setAdapter(adapter);
        // The popup is a quarter of the field's width and is shifted right by three eighths of it,
        // which centres it under the field. For a field 800 px wide, the popup is 200 px wide and
        // spans 300 to 500, so its centre is at 400.
        popupWindow = new PopupWindow(listView, edContent.getWidth()/4,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the keyboard and focus stay in edContent and typing can go on while
        // the list is shown.
        popupWindow.setFocusable(false);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(edContent, edContent.getWidth()*3/8,5);
    }

    @Override
    protected void onDestroy() {
        // Closed here so the popup window does not outlive the activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Formats one record of the chosen list as heading and value blocks separated by blank lines.
     * A null field shows up as the text "null" because of string concatenation.
     */
    private void dealWithShow(int type,int position){
        tvContent.setText("");
        String content = "";
        if(type==0){
            TPoison poison = poisonList.get(position);
            // Logs each record shown, at error level, tagged with its category name.
            Log.e("毒品",poison.toString());
            content = "中文名称："+poison.getChineseName()+"\n\n"+
                    "毒性\n"+poison.getVirulence()+"\n\n"+
                    "性质\n"+poison.getNature()+"\n\n"+
                    "诊断要点\n"+poison.getDiagnosis()+"\n\n"+
                    "救治要点\n"+poison.getTreatThePoint()+"\n\n"+
                    "备注\n"+poison.getRemark();
        }else  if(type==1){
            TDanger danger = dangerList.get(position);
            Log.e("化学品",danger.toString());
            content = "中文名称："+danger.getChineseName()+"\n\n"+
                    "外观及性状\n"+danger.getAppearance()+"\n\n"+
                    "禁忌\n"+danger.getTaboo()+"\n\n"+
                    "危险性\n"+danger.getDangerousness()+"\n\n"+
                    "急救措施\n"+danger.getMeasures()+"\n\n"+
                    "防护措施\n"+danger.getSafeguardProcedures()+"\n\n"+
                    "泄露处理\n"+danger.getLeakageProcessing()+"\n\n"+
                    "附注\n"+danger.getReMark();
        }else  if(type==2){
            TCureRule cureRule = cureRuleList.get(position);
            Log.e("救治措施",cureRule.toString());
            content = "中文名称："+cureRule.getAidName()+"\n\n"+
                    "病情评估\n"+cureRule.getEvaluating()+"\n\n"+
                    "救治原则\n"+cureRule.getTreatment()+"\n\n"+
                    "现场_转运注意事项\n"+cureRule.getZyxc()+"\n\n"+
                    "急救流程\n"+cureRule.getEmergencyTreatmentProcess();
        }
        tvContent.setText(content);
    }

    /**
     * The imports run as a chain: this step's onNext starts loadingDanger, whose onNext starts
     * loadingCureRule. The tables therefore fill in the order poisons, chemicals, cure rules, and
     * a failed insert shows a toast without stopping the chain. No subscribeOn is set, so reading
     * and inserting run on the subscribing thread; observeOn only moves the observer's callbacks
     * to the io scheduler.
     */
    private void loadingData(){
        beautifulProgressDialog = CommonUtils.createBeautifulProgressDialog(this,"数据加载中....",true);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Emits the whole file as one string and never calls onComplete, so the empty
                // onComplete callbacks are not reached.
                e.onNext(getFromAssets("TPoison.json"));
            }
        }).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return dealWithPoison(s);
            }
        }).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                if(!success){
                    ToastUtils.showLongToast("插入毒品失败");
                }
                // The next import starts only after this one has delivered its result.
                loadingDanger();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadingDanger(){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(getFromAssets("TDanger.json"));
            }
        }).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return dealWithDanger(s);
            }
        }).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                if(!success){
                    ToastUtils.showLongToast("插入化学品失败");
                }
                // The cure rule import starts only after the chemical result arrives.
                loadingCureRule();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadingCureRule(){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(getFromAssets("TCureRule.json"));
            }
        }).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return dealWithCureRule(s);
            }
        }).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                if(!success){
                    ToastUtils.showLongToast("插入救治措施失败");
                }
                if(beautifulProgressDialog!=null){
                    beautifulProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An exception from reading, parsing or inserting in this step still closes the
                // dialog.
                if(beautifulProgressDialog!=null){
                    beautifulProgressDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Parses the JSON array into TCureRule objects and bulk-inserts them through DBHelper. False
     * comes back only for an SQLException; an exception thrown by Gson is not caught here and
     * reaches the observer's onError through map.
     */
    private Boolean dealWithCureRule(String result){
        //将Json数据结果解析
        try {
            List<TCureRule> resultList = new Gson().fromJson(result, new TypeToken<List<TCureRule>>() {
            }.getType());
            DBHelper.getInstance(this).getCureRule().create(resultList);
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("插入救治措施失败->"+e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Same flow as dealWithCureRule for TDanger rows: false only on an SQLException, while a Gson
     * exception propagates to onError.
     */
    private Boolean dealWithDanger(String result){
        //将Json数据结果解析
        try {
            List<TDanger> resultList = new Gson().fromJson(result, new TypeToken<List<TDanger>>() {
            }.getType());
            DBHelper.getInstance(this).getDanger().create(resultList);
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("插入化学品失败->"+e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Same flow for TPoison rows. It returns a primitive boolean, which map boxes for the
     * observer.
     */
    private boolean dealWithPoison(String result){
        //将Json数据结果解析
        try {
            List<TPoison> resultList = new Gson().fromJson(result, new TypeToken<List<TPoison>>() {
            }.getType());
            DBHelper.getInstance(this).getPoison().create(resultList);
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("插入毒品失败->" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Reads a whole asset file as text, decoded with the platform default charset because no
     * charset is given to InputStreamReader.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try {
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                    getResources().getAssets().open(fileName)));
            String line = "";
            // Lines are joined without their line breaks, and the String concatenation copies the
            // accumulated text on every line.
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open or read the file returns an empty string instead of partial
            // content.
            return "";
        }

        return result;
    }
}
