/*
 * The serializable base of an image entry. getRecent fills it from the matching PC_TABLE columns,
 * and saveRecord writes both times as System.currentTimeMillis values.
 */
package app.model.base;

import java.io.Serializable;

public class ImageRecord implements Serializable {

    public String id;
    public long createTime;
    public long lastUpdateTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
