/*
 * Fetches an ad configuration over HTTP and turns it into an AdsCfgBean. The single static method
 * adds the query to the URL, URL-decodes the response body, decrypts it with two fixed string
 * arguments and parses the result as JSON. It then walks eleven top-level arrays (b, chp, kp, xxl,
 * nav, red, flv, drw, bkkp, bkchp, bkb). Each item in these arrays carries a sid and a nested data
 * array, and the entries of that data array are copied into AdsCfgBean.DataBean objects. Nothing
 * is kept between calls: every call makes a fresh request and builds a fresh bean, or returns
 * null.
 */
package com.selnevik.liby.config.loader;

import android.text.TextUtils;

import com.selnevik.common.utils.CryptUtils;
import com.selnevik.common.utils.HttpUtils;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.config.bean.AdsCfgBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields or instance methods, so all of its work happens in the static loader and no state
 * is shared between callers.
 */
public class AdsConfigLoader {

    //去检测 广告商 信息
    public static AdsCfgBean loadAdsCfg(String url,String query){
        // Only spaces in query are percent-encoded. replaceAll reads its first argument as a
        // regular expression, and a single space matches each literal space, so "a=1 b=2" becomes
        // "a=1%20b=2" while every other character passes through unchanged. query must be non-null
        // because replaceAll is called on it before the try block starts.
        String result = HttpUtils.get(url+"?"+query.replaceAll(" ","%20"));
        // Logs the raw body as it came back, before any decoding or decryption.
        LogUtils.d("mlttag","getAdsInfoList result : "+result);
        // Returned on every path. It stays null until the bean is created below, so it is null
        // when there is no response and when decryption or JSON parsing fails.
        AdsCfgBean config = null;
        // TextUtils.isEmpty is true for both a null and a zero-length body. Either one skips all
        // parsing and goes straight to the final return with config still null.
        if(!TextUtils.isEmpty(result)){
            String configJson = null;
            try {
                // The order matters: the body is first URL-decoded, which turns percent sequences
                // and '+' back into characters, and only then handed to CryptUtils.decrypt with
                // the two fixed arguments. Passing the still-encoded text to decrypt would give it
                // different input. A decoding or decryption failure jumps to the catch while
                // config is still null.
                configJson = CryptUtils.decrypt(URLDecoder.decode(result,"UTF-8"),"<config-key>","1201230125462244");
                // Logs the decrypted JSON text so the content the parser actually sees can be
                // checked.
                LogUtils.d("mlttag","getAdsInfoList relAdscfg : "+configJson);
                // Throws if the decrypted text is not a JSON object. Because this happens before
                // the bean exists, the method then returns null.
                JSONObject object = new JSONObject(configJson);


                // From this point an exception no longer gives null. The catch keeps whatever
                // sections were already set on config, and the partly filled bean is returned.
                config = new AdsCfgBean();
                // optInt falls back to 0 and optString to an empty string when a key is missing or
                // cannot be converted. For example, a payload without "code" gives code 0 instead
                // of an error.
                config.setCode(object.optInt("code"));
                config.setTpl(object.optString("tpl"));

                // Every section below is skipped when its key is absent, is not an array or is
                // empty. In that case the matching list is never set on the bean; it is not set to
                // an empty list.
                JSONArray adArray = object.optJSONArray("b");
                if(adArray!=null&&adArray.length()>0){
                    List<AdsCfgBean.BBean> arrList = new ArrayList<>();
                    for(int i=0;i<adArray.length();i++){
                        AdsCfgBean.BBean tempInfo = new AdsCfgBean.BBean();
                        JSONObject adItem = adArray.optJSONObject(i);
                        tempInfo.setSid(adItem.optInt("sid"));
                        // lb and intv are read once per b item and copied onto every DataBean of
                        // that item in the inner loop. No other section calls setLb or setIntv.
                        int lb = adItem.optInt("lb");
                        int intv = adItem.optInt("intv");
                        JSONArray dataArray = adItem.optJSONArray("data");
                        // An item whose data array is missing or empty is still added to the list,
                        // but setData is never called for it.
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                // Every section copies the same six fields: adv, appid, slid,
                                // accid, n and o. Any new per-entry field must be added to all
                                // eleven inner loops, or some sections will silently lack it.
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                // Example: the b item
                                // {"lb":3,"intv":30,"data":[{"adv":1},{"adv":2}]} gives two
                                // DataBeans with adv 1 and adv 2. Both get lb 3 and intv 30, and
                                // all their other numeric fields are 0.
                                tempData.setLb(lb);
                                tempData.setIntv(intv);
                                tempList.add(tempData);
                            }

                            // Called only after at least one entry was copied, so a stored data
                            // list is never empty.
                            tempInfo.setData(tempList);

                        }
                        // Items are added in array order, so index i of the bean list matches
                        // position i of the JSON array. Sids are not checked, so duplicate sids
                        // give duplicate entries.
                        arrList.add(tempInfo);
                    }
                    config.setB(arrList);
                }

                // Same shape as b but without lb and intv: each chp item contributes only its sid
                // and its data entries.
                JSONArray chpArray = object.optJSONArray("chp");
                if(chpArray!=null&&chpArray.length()>0){
                    List<AdsCfgBean.ChpBean> chpInfoList = new ArrayList<>();
                    for(int i=0;i<chpArray.length();i++){
                        AdsCfgBean.ChpBean chpBean = new AdsCfgBean.ChpBean();
                        JSONObject chpItem = chpArray.optJSONObject(i);
                        chpBean.setSid(chpItem.optInt("sid"));
                        JSONArray dataArray = chpItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            chpBean.setData(tempList);
                        }
                        // Items with no data are kept here too, so the list length always equals
                        // the JSON array length.
                        chpInfoList.add(chpBean);
                    }
                    config.setChp(chpInfoList);
                }

                // The kp section is parsed exactly like chp; only the JSON key and the bean type,
                // KpBean, differ.
                JSONArray kpArray = object.optJSONArray("kp");
                if(kpArray!=null&&kpArray.length()>0){
                    List<AdsCfgBean.KpBean> kpInfoList = new ArrayList<>();
                    for(int i=0;i<kpArray.length();i++){
                        AdsCfgBean.KpBean kpBean = new AdsCfgBean.KpBean();
                        JSONObject kpItem = kpArray.optJSONObject(i);
                        kpBean.setSid(kpItem.optInt("sid"));
                        JSONArray dataArray = kpItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                // Each element is read with optJSONObject, and its fields are then
                                // read with the same defaults as in the other sections.
                                JSONObject adData = dataArray.optJSONObject(j);

                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);

                            }

                            kpBean.setData(tempList);
                        }
                        kpInfoList.add(kpBean);
                    }

                    config.setKp(kpInfoList);
                }

                // The xxl section has the same sid-plus-data structure and stores its items as
                // XxlBean.
                JSONArray xxlArray = object.optJSONArray("xxl");
                if(xxlArray!=null&&xxlArray.length()>0){
                    List<AdsCfgBean.XxlBean> xxlInfoList = new ArrayList<>();
                    for(int i=0;i<xxlArray.length();i++){
                        AdsCfgBean.XxlBean xxlBean = new AdsCfgBean.XxlBean();
                        JSONObject xxlItem = xxlArray.optJSONObject(i);
                        xxlBean.setSid(xxlItem.optInt("sid"));
                        JSONArray dataArray = xxlItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            xxlBean.setData(tempList);
                        }
                        xxlInfoList.add(xxlBean);
                    }
                    config.setXxl(xxlInfoList);
                }

                // nav, red, flv and drw below repeat the same pattern. A change to how one section
                // reads its items has to be made in each copy to keep them consistent.
                JSONArray navArray = object.optJSONArray("nav");
                if(navArray!=null&&navArray.length()>0){
                    List<AdsCfgBean.NavBean> navList = new ArrayList<>();
                    for(int i=0;i<navArray.length();i++){
                        AdsCfgBean.NavBean navBean = new AdsCfgBean.NavBean();
                        JSONObject navItem = navArray.optJSONObject(i);
                        navBean.setSid(navItem.optInt("sid"));
                        JSONArray dataArray = navItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            navBean.setData(tempList);
                        }

                        navList.add(navBean);
                    }

                    config.setNav(navList);
                }

                // The red section, stored as RedBean, with the same per-item and per-entry fields
                // as nav.
                JSONArray redArray = object.optJSONArray("red");
                if(redArray!=null&&redArray.length()>0){
                    List<AdsCfgBean.RedBean> redList = new ArrayList<>();
                    for(int i=0;i<redArray.length();i++){
                        AdsCfgBean.RedBean redBean = new AdsCfgBean.RedBean();
                        JSONObject redItem = redArray.optJSONObject(i);
                        redBean.setSid(redItem.optInt("sid"));
                        JSONArray dataArray = redItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            redBean.setData(tempList);
                        }
                        redList.add(redBean);
                    }
                    config.setRed(redList);
                }

                // The flv section, stored as FlvBean; its items carry only sid and data.
                JSONArray flvArray = object.optJSONArray("flv");
                if(flvArray!=null&&flvArray.length()>0){
                    List<AdsCfgBean.FlvBean> flvInfoList = new ArrayList<>();
                    for(int i=0;i<flvArray.length();i++){
                        AdsCfgBean.FlvBean flvBean = new AdsCfgBean.FlvBean();
                        JSONObject flvItem = flvArray.optJSONObject(i);
                        flvBean.setSid(flvItem.optInt("sid"));
                        JSONArray dataArray = flvItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            flvBean.setData(tempList);
                        }

                        flvInfoList.add(flvBean);
                    }

                    config.setFlv(flvInfoList);
                }

                // The drw section, stored as DrwBean. It is the last section with only sid and
                // data at item level.
                JSONArray drwArray = object.optJSONArray("drw");
                if(drwArray!=null&&drwArray.length()>0){
                    List<AdsCfgBean.DrwBean> drwList = new ArrayList<>();
                    for(int i=0;i<drwArray.length();i++){
                        AdsCfgBean.DrwBean drwBean = new AdsCfgBean.DrwBean();
                        JSONObject drwItem = drwArray.optJSONObject(i);
                        drwBean.setSid(drwItem.optInt("sid"));
                        JSONArray dataArray = drwItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            drwBean.setData(tempList);
                        }
                        drwList.add(drwBean);
                    }
                    config.setDrw(drwList);
                }

                // The three bk sections also read voc, bkc and prop from each item. Like sid,
                // these default to 0 when absent, before the shared data-entry copy runs.
                JSONArray bkkpArray = object.optJSONArray("bkkp");
                if(bkkpArray!=null&&bkkpArray.length()>0){
                    List<AdsCfgBean.BkkpBean> bkkpList = new ArrayList<>();
                    for(int i=0;i<bkkpArray.length();i++){
                        AdsCfgBean.BkkpBean bkkpBean = new AdsCfgBean.BkkpBean();
                        JSONObject bkkpItem = bkkpArray.optJSONObject(i);
                        bkkpBean.setSid(bkkpItem.optInt("sid"));
                        // Example: the item {"sid":5,"voc":1} gives sid 5, voc 1, bkc 0 and prop
                        // 0, with data unset because there is no data array.
                        bkkpBean.setVoc(bkkpItem.optInt("voc"));
                        bkkpBean.setBkc(bkkpItem.optInt("bkc"));
                        bkkpBean.setProp(bkkpItem.optInt("prop"));

                        JSONArray dataArray = bkkpItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            bkkpBean.setData(tempList);
                        }
                        bkkpList.add(bkkpBean);
                    }
                    config.setBkkp(bkkpList);
                }

                // The bkchp section reads the same four item-level fields as bkkp and stores them
                // on BkchpBean.
                JSONArray bkchpArray = object.optJSONArray("bkchp");
                if(bkchpArray!=null&&bkchpArray.length()>0){
                    List<AdsCfgBean.BkchpBean> bkchpList = new ArrayList<>();
                    for(int i=0;i<bkchpArray.length();i++){
                        AdsCfgBean.BkchpBean bkchpBean = new AdsCfgBean.BkchpBean();
                        JSONObject bkchpItem = bkchpArray.optJSONObject(i);
                        bkchpBean.setSid(bkchpItem.optInt("sid"));
                        bkchpBean.setVoc(bkchpItem.optInt("voc"));
                        bkchpBean.setBkc(bkchpItem.optInt("bkc"));
                        bkchpBean.setProp(bkchpItem.optInt("prop"));

                        JSONArray dataArray = bkchpItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            bkchpBean.setData(tempList);
                        }
                        bkchpList.add(bkchpBean);
                    }
                    config.setBkchp(bkchpList);
                }

                // The bkb section is parsed last, so an exception in any earlier section stops the
                // parse before it and leaves its list unset.
                JSONArray bkbArray = object.optJSONArray("bkb");
                if(bkbArray!=null&&bkbArray.length()>0){
                    List<AdsCfgBean.BkbBean> bkbList = new ArrayList<>();
                    for(int i=0;i<bkbArray.length();i++){
                        AdsCfgBean.BkbBean bkbBean = new AdsCfgBean.BkbBean();
                        JSONObject bkbItem = bkbArray.optJSONObject(i);
                        bkbBean.setSid(bkbItem.optInt("sid"));
                        bkbBean.setVoc(bkbItem.optInt("voc"));
                        bkbBean.setBkc(bkbItem.optInt("bkc"));
                        bkbBean.setProp(bkbItem.optInt("prop"));

                        JSONArray dataArray = bkbItem.optJSONArray("data");
                        if(dataArray!=null&&dataArray.length()>0){
                            List<AdsCfgBean.DataBean> tempList = new ArrayList<>();
                            for(int j=0;j<dataArray.length();j++){
                                AdsCfgBean.DataBean tempData = new AdsCfgBean.DataBean();
                                JSONObject adData = dataArray.optJSONObject(j);
                                tempData.setAdv(adData.optInt("adv"));
                                tempData.setAppid(adData.optString("appid"));
                                tempData.setSlid(adData.optString("slid"));
                                tempData.setAccid(adData.optInt("accid"));
                                tempData.setN(adData.optInt("n"));
                                tempData.setO(adData.optInt("o"));
                                tempList.add(tempData);
                            }

                            bkbBean.setData(tempList);
                        }
                        bkbList.add(bkbBean);
                    }
                    config.setBkb(bkbList);
                }

            } catch (Exception e) {
                // Every exception raised inside the try ends up here, including failures from
                // decoding, decryption and JSON parsing. None of them escapes the method; the
                // error is only printed and logged.
                e.printStackTrace();
                LogUtils.d("mlttag","parse offer json err : "+e.getMessage());
            }

            // Returns whatever the try block produced. That is null if the failure came before the
            // bean was created; otherwise it is the bean filled up to the point where parsing
            // stopped, or fully filled on success.
            return config;
        }

        // Reached only when the response body was null or empty, so config is always null here.
        return config;
    }
}
