package com.nornezo.astorys;

import java.util.List;

/**
 * A listing page as Gson reads it: its "datas" items with title, poster ("pic") and detail URL
 * ("info").
 */
public class Bean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String title;
        private String pic;
        private String info;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getInfo() {
            return info;
        }
    }
}
