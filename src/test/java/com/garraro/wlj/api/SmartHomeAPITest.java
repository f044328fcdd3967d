package com.garraro.wlj.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garraro.wlj.Backend.call;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** The back-end rules the screens rest on, through the app's own API client. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeAPITest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void loginChecksThePasswordOrTheCodeOfTheDay() {
        // A wrong password for a known phone answers rstCode 1001.
        assertEquals(1001, call(h -> SmartHomeAPI.login("13800000001", "wrong", h)).getIntValue("rstCode"));

        JSONObject ok = call(h -> SmartHomeAPI.login("zhangwei001", "123456", h));
        assertEquals(1000, ok.getIntValue("rstCode"));
        assertEquals(1, ok.getJSONObject("users").getIntValue("id"));
        assertEquals(1, ok.getJSONObject("cfig").getJSONArray("comIndexs").getJSONObject(0).getIntValue("communityId"));

        // The phone login sends DD + 0W (GMT+8), as LoginActivity.identityCodeLogin builds it.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // Example: on the 7th, a Wednesday, DATE is 7 and DAY_OF_WEEK is 4, giving 07, then 0,
        // then 3, which is 0703. A Sunday ends the code in 0.
        String code = String.format("%02d0%d", calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK) - 1);
        assertEquals(1000, call(h -> SmartHomeAPI.login("13800000004", code, h)).getIntValue("rstCode"));
    }

    @Test
    public void anInvitationIsAMembershipOnlyOnceAccepted() {
        // The room index before the invitation, for comparison after it is accepted.
        int roomIndex = call(h -> SmartHomeAPI.getHouse("4", h)).getIntValue("roomIndex");
        JSONObject invite = call(h -> SmartHomeAPI.addRoomUser("1", "101", "4", "3", "9999-12-30", h));
        assertTrue(invite.getBoolean("result"));
        // While the invitation is pending, getHouse for user 4 answers 1015 rather than a house
        // list.
        assertEquals(1015, call(h -> SmartHomeAPI.getHouse("4", h)).getIntValue("rstCode"));

        JSONObject invitations = call(h -> SmartHomeAPI.getInvitations("4", h));
        // The first invitation's householdId names it for inviteOperation.
        String householdId = invitations.getJSONArray("invitations").getJSONObject(0).getString("householdId");
        assertTrue(call(h -> SmartHomeAPI.inviteOperation(householdId, "2", h)).getBoolean("result"));

        JSONObject house = call(h -> SmartHomeAPI.getHouse("4", h));
        assertEquals(1000, house.getIntValue("rstCode"));
        // Accepting adds one to roomIndex and lists room 101 with the type 3 given to addRoomUser.
        assertEquals(roomIndex + 1, house.getIntValue("roomIndex"));
        JSONArray houses = house.getJSONArray("houses");
        assertEquals(101, houses.getJSONObject(0).getIntValue("roomId"));
        assertEquals(3, houses.getJSONObject(0).getIntValue("type"));
    }
}
