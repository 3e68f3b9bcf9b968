/*
 * Checks that DataManagementCenter keeps sp data across instances and restores an object through
 * saveObject and getObject, using App.app as the context.
 */
package business.com.datarepository.repository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quataza.app.com.home.bean.FilterBean;
import quataza.app.com.main.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataManagementCenterTest {

    @Test
    public void storesAndReadsTheSessionOnceTheAppHasStarted() {
        DataManagementCenter center = new DataManagementCenter(App.app);
        center.addData(DataType.sp, "sessionId", "abc");
        // The read goes through a second instance, so the value has to live in storage, not in the
        // first object.
        assertEquals("abc", new DataManagementCenter(App.app).getDataString(DataType.sp, "sessionId"));
    }

    @Test
    public void getObjectRestoresEveryFieldSavedBySaveObjectAndKeepsUnsavedOnes() throws Exception {
        DataManagementCenter center = new DataManagementCenter(App.app);
        FilterBean saved = new FilterBean();
        saved.setCityid(21);
        saved.setCityname("上海");
        saved.setSelected(true);
        center.saveObject(saved);
        // A fresh FilterBean is passed in and is expected to come back with the saved city id,
        // name and selected flag.
        FilterBean read = (FilterBean) center.getObject(new FilterBean());
        assertEquals(21, read.getCityid());
        assertEquals("上海", read.getCityname());
        assertTrue(read.isSelected());

        // After clearData nothing is saved, so getObject must leave the passed object's own fields
        // alone.
        center.clearData(DataType.sp);
        FilterBean own = new FilterBean();
        own.setCityname("北京");
        assertEquals("北京", ((FilterBean) center.getObject(own)).getCityname());
    }
}
