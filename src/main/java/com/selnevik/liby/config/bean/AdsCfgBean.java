/*
 * Plain getters and setters over the parsed config, with no checks: any list may be null, and
 * lists are returned as stored. AdsCfgManager.findSlot maps each ad space to one of these lists
 * and picks a slot by sid. The chosen DataBean entries then configure the loaders. The empty
 * subclasses add no fields; the three BK ones carry the extra integers of BkSlotBean.
 */
package com.selnevik.liby.config.bean;

import java.util.List;

/**
 * The ad config as AdsConfigLoader parses it: per ad space, the slots (sid) with the ad networks (data) to try.
 */
public class AdsCfgBean {

    /**
     * Handed to ConfigCallback.onConfigUpdated as the config id once the config is loaded.
     */
    private int code;
    private String tpl;
    /**
     * Each list holds the slots of one ad space and stays null until its setter is called;
     * findSlot then returns null for that space.
     */
    private List<BBean> b;
    private List<ChpBean> chp;
    private List<KpBean> kp;
    private List<XxlBean> xxl;
    private List<NavBean> nav;
    private List<RedBean> red;
    private List<FlvBean> flv;
    private List<DrwBean> drw;
    private List<BkkpBean> bkkp;
    private List<BkchpBean> bkchp;
    private List<BkbBean> bkb;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public List<BBean> getB() {
        return b;
    }

    public void setB(List<BBean> b) {
        this.b = b;
    }

    public List<ChpBean> getChp() {
        return chp;
    }

    public void setChp(List<ChpBean> chp) {
        this.chp = chp;
    }

    public List<KpBean> getKp() {
        return kp;
    }

    public void setKp(List<KpBean> kp) {
        this.kp = kp;
    }

    public List<XxlBean> getXxl() {
        return xxl;
    }

    public void setXxl(List<XxlBean> xxl) {
        this.xxl = xxl;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public void setNav(List<NavBean> nav) {
        this.nav = nav;
    }

    public List<RedBean> getRed() {
        return red;
    }

    public void setRed(List<RedBean> red) {
        this.red = red;
    }

    public List<FlvBean> getFlv() {
        return flv;
    }

    public void setFlv(List<FlvBean> flv) {
        this.flv = flv;
    }

    public List<DrwBean> getDrw() {
        return drw;
    }

    public void setDrw(List<DrwBean> drw) {
        this.drw = drw;
    }

    public List<BkkpBean> getBkkp() {
        return bkkp;
    }

    public void setBkkp(List<BkkpBean> bkkp) {
        this.bkkp = bkkp;
    }

    public List<BkchpBean> getBkchp() {
        return bkchp;
    }

    public void setBkchp(List<BkchpBean> bkchp) {
        this.bkchp = bkchp;
    }

    public List<BkbBean> getBkb() {
        return bkb;
    }

    public void setBkb(List<BkbBean> bkb) {
        this.bkb = bkb;
    }

    /** One slot of an ad space: its id and the ad networks configured for it. */
    public static class SlotBean {
        /**
         * Compared with == against the sid passed to AdsCfgManager.loadSlot; of two slots with the
         * same sid, only the first is ever found.
         */
        private int sid;
        /**
         * findSlot hands this same list object to loadSlot's callback, so a change to it there
         * changes the stored config.
         */
        private List<DataBean> data;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    /** A slot of the BK spaces, with their extra fields. */
    public static class BkSlotBean extends SlotBean {
        private int voc;
        private int bkc;
        private int prop;

        public int getVoc() {
            return voc;
        }

        public void setVoc(int voc) {
            this.voc = voc;
        }

        public int getBkc() {
            return bkc;
        }

        public void setBkc(int bkc) {
            this.bkc = bkc;
        }

        public int getProp() {
            return prop;
        }

        public void setProp(int prop) {
            this.prop = prop;
        }
    }

    /**
     * The per-space classes differ only in type, so each list field above is typed by its own
     * space.
     */
    public static class BBean extends SlotBean {
    }

    public static class ChpBean extends SlotBean {
    }

    public static class KpBean extends SlotBean {
    }

    public static class XxlBean extends SlotBean {
    }

    public static class NavBean extends SlotBean {
    }

    public static class RedBean extends SlotBean {
    }

    public static class FlvBean extends SlotBean {
    }

    public static class DrwBean extends SlotBean {
    }

    public static class BkkpBean extends BkSlotBean {
    }

    public static class BkchpBean extends BkSlotBean {
    }

    public static class BkbBean extends BkSlotBean {
    }

    /** One ad network of a slot: adv is the network (100010 CSJ, 100030 self, 100080 Kuaishou, 100110 GDT). */
    public static class DataBean {
        /**
         * An int, so it is sent in event reports as adv without encoding.
         */
        private int adv;
        /**
         * Passed to the ad SDK and to the own video request, and URL-encoded in reports, where
         * null becomes an empty value.
         */
        private String appid;
        /**
         * Kept as a string; KsRewardVideoLoader parses it as a long, so for that network it must
         * be numeric.
         */
        private String slid;
        /**
         * Reported as accid with every event that has an entry.
         */
        private int accid;
        private int n;
        private int o;
        private int lb;
        private int intv;
        /**
         * Included in an event report only for event 12, encoded, with null sent as empty.
         */
        private String error;

        public int getAdv() {
            return adv;
        }

        public void setAdv(int adv) {
            this.adv = adv;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getSlid() {
            return slid;
        }

        public void setSlid(String slid) {
            this.slid = slid;
        }

        public int getAccid() {
            return accid;
        }

        public void setAccid(int accid) {
            this.accid = accid;
        }

        public int getN() {
            return n;
        }

        public void setN(int n) {
            this.n = n;
        }

        public int getO() {
            return o;
        }

        public void setO(int o) {
            this.o = o;
        }

        public int getLb() {
            return lb;
        }

        public void setLb(int lb) {
            this.lb = lb;
        }

        public int getIntv() {
            return intv;
        }

        public void setIntv(int intv) {
            this.intv = intv;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
