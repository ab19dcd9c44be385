/*
 * Shows one MPDS result across three tabbed scroll panes; the result arrives in the launching
 * intent as a JSON string under "result". onCreate binds the views, wires the back button and the
 * tab switching, parses the JSON into MPDSInfo and passes it to dealWithMPDS. dealWithMPDS fills
 * the detail pane from Kqlist and Urgentlist, the other-info pane from Other2 and the person pane
 * from Dplist. Checking rbXXXX last makes the detail pane the one shown first. ButterKnife.bind
 * fills the view fields, and onDestroy clears them through the returned Unbinder.
 */
package com.oblenix.vehicle.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.MpdsPersonAdapter;
import com.oblenix.vehicle.bean.MPDSInfo;
import com.oblenix.vehicle.bean.TMPDSOtherInfo;
import com.oblenix.vehicle.bean.TMPDSenYuanInfo;
import com.oblenix.vehicle.bean.TMPDSkqList;
import com.oblenix.vehicle.bean.TMPDSurgentInfo;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GsonUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description:用于显示MPDS过来的数据，通过Activity显示
 */
public class MPDSActivity extends AppCompatActivity {

    /**
     * Tab selector; its checked id decides which of the three ScrollViews is visible.
     */
    @BindView(R.id.rg_mpds)
    RadioGroup rgMpds;
    @BindView(R.id.rl_mpdsback)
    RelativeLayout rlBack;
    @BindView(R.id.scv_jibenxinx)
    ScrollView sclXXXX;//详细信息的scrollview
    @BindView(R.id.scv_qitaxinxi)
    ScrollView sclQTXX;//其他信息的scrollview
    @BindView(R.id.scv_renyuanxinx)
    ScrollView sclRYXX;//人员信息的scrollview
    @BindView(R.id.rb_mpds_xxxx)
    RadioButton rbXXXX;//详细信息的那个button
    @BindView(R.id.lv_mpds_ry)
    ListView lvMpds;
    @BindView(R.id.tv_mpds_reanyuan)
    TextView tvReanYuan;
    @BindView(R.id.tv_mpds_other)
    TextView tvOther;
    @BindView(R.id.tv_mpds_jjxx)
    TextView tvJJXX;
    @BindView(R.id.tv_mpds_lspd)
    TextView  tvLSPD;
    @BindView(R.id.tv_mpds_gjwt)
    TextView tvGJWT;

    /**
     * Handle returned by ButterKnife.bind, kept so onDestroy can null the view fields again.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpds);
        // Must run before initClick and the fill methods, since they all dereference the bound
        // view fields.
        bind = ButterKnife.bind(this);
        initClick();
        //展开对应的结果集合
        MPDSInfo mpdsInfo = GsonUtils.fromJson(getIntent().getStringExtra("result"), MPDSInfo.class);
        // A null parse result leaves every pane at its layout defaults, while the tabs still work.
        if (mpdsInfo!=null){
            dealWithMPDS(mpdsInfo);
        }
        // Done after the listener is registered so that, when the button was not already checked,
        // onCheckedChanged runs and shows the detail pane while hiding the other two.
        rbXXXX.setChecked(true);

    }

    /**
     * Each list may be null or empty; every init method checks its own list, so one missing
     * section does not stop the others.
     */
    private void dealWithMPDS(MPDSInfo info) {
        initxiangxi(info.Kqlist,info.Urgentlist);
        initOther(info.Other2);
        initReanYuan(info.Dplist);
    }

    /**
     * 展示人员的信息
     * @param dplist
     */
    private void initReanYuan(final List<TMPDSenYuanInfo> dplist) {
        // A null or empty list hides both the text and the list instead of leaving a blank area.
        if (dplist!=null&&dplist.size()>0){
            tvReanYuan.setVisibility(View.VISIBLE);
            lvMpds.setVisibility(View.VISIBLE);
            //设置人员信息的适配器
            MpdsPersonAdapter personAdapter = new MpdsPersonAdapter(MPDSActivity.this, dplist, R.layout.item_mpds_renyuan);
            lvMpds.setAdapter(personAdapter);
            // The listener captures dplist, so a clicked row position maps straight back to the
            // same list the adapter shows.
            lvMpds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //人员信息的条目展示
                    showRenYuan(dplist.get(position));
                }
            });
            //人员的第一个数据
            showRenYuan(dplist.get(0));
        }else {
            tvReanYuan.setVisibility(View.GONE);
            lvMpds.setVisibility(View.GONE);
        }
    }

    //人员信息的条目展示
    private void showRenYuan(TMPDSenYuanInfo tmpdSenYuanInfo) {
        // Builds one plain-text line per attribute, each prefixed with "--" and passed through
        // CommonUtils.dealWithNull, then replaces the whole text of tvReanYuan, so only the most
        // recently shown person is visible.
        String text="--种族："+ CommonUtils.dealWithNull (tmpdSenYuanInfo.ZhongZu)+ "\n--性别："+CommonUtils.dealWithNull (tmpdSenYuanInfo.XingBie)
                +"\n--年龄："+CommonUtils.dealWithNull (tmpdSenYuanInfo.NianLing)+ "\n--衣着："+CommonUtils.dealWithNull (tmpdSenYuanInfo.YiZhuo)
                +"\n--身高："+CommonUtils.dealWithNull (tmpdSenYuanInfo.ShenGao)+ "\n--体重："+CommonUtils.dealWithNull (tmpdSenYuanInfo.TiZhong)
                +"\n--发色："+CommonUtils.dealWithNull (tmpdSenYuanInfo.FaSe)+ "\n--其他特征："+CommonUtils.dealWithNull (tmpdSenYuanInfo.QiTaTeZheng)
                +"\n--肤色："+CommonUtils.dealWithNull (tmpdSenYuanInfo.FuSe)+ "\n--眼睛颜色："+CommonUtils.dealWithNull (tmpdSenYuanInfo.YanJingYanSe)
                +"\n--行为："+CommonUtils.dealWithNull (tmpdSenYuanInfo.XingWei)+ "\n--姓名："+CommonUtils.dealWithNull (tmpdSenYuanInfo.XingMing)
                +"\n--出生日期："+CommonUtils.dealWithNull (tmpdSenYuanInfo.ChuShengRiQi)+ "\n--地址："+CommonUtils.dealWithNull (tmpdSenYuanInfo.DiZhi)
                +"\n--关系："+CommonUtils.dealWithNull (tmpdSenYuanInfo.GuanXi);
        tvReanYuan.setText(text);
    }

    /**
     * Turns the free-text NeiRong of each entry into coloured HTML. Blocks are split on "￥" and
     * lines on CR LF or LF, and lines containing "$" are dropped. Each remaining line is split on
     * ":". For example "A:1\nB" gives a black "A:", then an orange "1:" and a break, then "B:" and
     * a break. A line like "T:12:30" has three parts, so only "T:" is kept.
     */
    private void initOther(List<TMPDSOtherInfo> other2) {
        if (other2!=null&&other2.size()>0){
            String html = "";
            for (TMPDSOtherInfo tmpdsOtherInfo : other2) {
                String neiRong = tmpdsOtherInfo.NeiRong;
                if (TextUtils.isEmpty(neiRong)) {
                    continue;
                }
                String[] blocks = neiRong.split("￥");
                if (blocks==null||blocks.length<=0){
                    continue;
                }else {
                    for (String block : blocks) {
                        if (TextUtils.isEmpty(block)){
                            continue;
                        }else {
                            // CR LF is replaced before a lone LF so a Windows line ending becomes
                            // one separator instead of leaving a stray CR at the end of the line.
                            String joined = block.replaceAll("\r\n","#").replaceAll("\n","#");
                            String[] lines = joined.split("#");
                            if (lines==null||lines.length<=0){
                                continue;
                            }else {
                                for (String line : lines) {
                                    if (TextUtils.isEmpty(line)||line.contains("$")){
                                        continue;
                                    }else {
                                        String[] parts = line.split(":");
                                        if (parts==null||parts.length<=0){
                                            continue;
                                        }else {
                                            if (parts.length==2){
                                                html+="<font color=#000000>" +parts[0] + ":" + "</font>";
                                                html+="<font color=#FF8247>" +parts[1] + ":" + "</font><br>";
                                            }else {
                                                html+="<font color=#00000>" +parts[0] + ":" + "</font><br>";
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // html accumulates across all entries, so each call inside the loop shows
                    // every entry processed so far, and the last call shows them all.
                    tvOther.setText(Html.fromHtml(html));
                }
            }
        }
    }

    private void initxiangxi(List<TMPDSkqList> kqlist, List<TMPDSurgentInfo> urgentlist){
        if (urgentlist!=null && urgentlist.size()>0){
            // Sorts the caller's list in place, in ascending order of the number that
            // CommonUtils.CDateime2Time gives for ShiJianBianMa.
            Collections.sort(urgentlist, new Comparator<TMPDSurgentInfo>() {
                @Override
                public int compare(TMPDSurgentInfo o1, TMPDSurgentInfo o2) {
                    return (int) (CommonUtils.CDateime2Time(o1.ShiJianBianMa)-CommonUtils.CDateime2Time(o2.ShiJianBianMa));
                }
            });
            // Counts history entries only, so their numbering starts at 1 and skips urgent ones.
            int lsNum = 0;
            String htmlJJ = "[紧急信息]";
            String htmlLS = "[历史判断]";
            /**
             * LeiXingBianMa：选类型编码 0：紧急信息，其他：历史判断
             * JinJiXiaoXi： 信息内容
             * ShiJianBianMa：时间编码
             */
            for (TMPDSurgentInfo tmpdSurgentInfo: urgentlist) {
                // Only the exact string "0" counts as urgent; null or any other code goes to the
                // history list. For types "0","2","1" the urgent text gets one "--" bullet and the
                // history gets "1." and "2.". Line breaks inside each message are removed so every
                // item stays on one line.
                if ("0".equals(tmpdSurgentInfo.LeiXingBianMa)){
                    htmlJJ +="\n--"+CommonUtils.dealWithNull(tmpdSurgentInfo.JinJiXiaoXi).replaceAll("\n","");
                }else {
                    lsNum++;
                    htmlLS +="\n"+lsNum+". "+CommonUtils.dealWithNull(tmpdSurgentInfo.JinJiXiaoXi).replaceAll("\n","");
                }
            }
            // Set as plain text rather than HTML, so the "\n" separators show as line breaks.
            tvJJXX.setText(htmlJJ);
            tvLSPD.setText(htmlLS);
        }
        if (kqlist!=null && kqlist.size()>0){
            // The heading and each row are rendered by CommonUtils.html with an integer code: the
            // heading uses 8, and each row uses its XiaoXiLeiXing parsed by Integer.valueOf. Every
            // row also passes CommonUtils.mpdslineShow as the flag.
            String html = CommonUtils.html(8, "[关键问题]", true);
            /**
             * ShunXuHao：序号
             * WenBenNeiRong：文本内容
             * XiaoXiLeiXing： 消息类型
             */
            for (TMPDSkqList tmpdSkqList:kqlist) {
                html += CommonUtils.html(Integer.valueOf(tmpdSkqList.XiaoXiLeiXing)," " +tmpdSkqList.ShunXuHao + ". " + tmpdSkqList.WenBenNeiRong, CommonUtils.mpdslineShow);
            }
            // Unlike the urgent and history views, this text is parsed as HTML.
            tvGJWT.setText(Html.fromHtml(html));
        }

    }

    private void initClick() {
        //返回按钮的监听
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //RadioGroup按钮的监听
        rgMpds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case shows exactly one of the three panes and hides the other two; an id
                // that matches no case changes nothing.
                switch (checkedId) {
                    case R.id.rb_mpds_xxxx:
                        //设置不同的位置显示不同的结果
                        sclXXXX.setVisibility(View.VISIBLE);
                        sclQTXX.setVisibility(View.GONE);
                        sclRYXX.setVisibility(View.GONE);
                        break;
                    case R.id.rb_mpds_qtxx:
                        //设置不同的位置显示不同的结果
                        sclXXXX.setVisibility(View.GONE);
                        sclQTXX.setVisibility(View.VISIBLE);
                        sclRYXX.setVisibility(View.GONE);
                        break;
                    case R.id.rb_mpds_ryxx:
                        //设置不同的位置显示不同的结果
                        sclXXXX.setVisibility(View.GONE);
                        sclQTXX.setVisibility(View.GONE);
                        sclRYXX.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // unbind nulls every bound field, so it runs before super.onDestroy; the null check covers
        // the case where binding never happened.
        if (bind!=null){
            bind.unbind();
        }
        super.onDestroy();
    }
}
