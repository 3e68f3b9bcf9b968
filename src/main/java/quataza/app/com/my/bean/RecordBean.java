/*
 * Read-only record shared by the comment and feedback screens. Each screen formats the fields it
 * needs, and the feedback rows leave score out.
 */
package quataza.app.com.my.bean;

/**
 * 我的评价或意见反馈中的一条：站点、评分（仅评价有）、内容和时间
 */
public class RecordBean {
    private String stationName;
    private String score;
    private String content;
    private String createTime;

    public String getStationName() {
        return stationName;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
