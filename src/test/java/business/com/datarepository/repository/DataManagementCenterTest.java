package business.com.datarepository.repository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quataza.app.com.main.App;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataManagementCenterTest {

    @Test
    public void storesAndReadsTheSessionOnceTheAppHasStarted() {
        DataManagementCenter center = new DataManagementCenter(App.app);
        center.addData(DataType.sp, "sessionId", "abc");
        assertEquals("abc", new DataManagementCenter(App.app).getDataString(DataType.sp, "sessionId"));
    }
}
