package com.obnevio;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimerTask {
  Timer timer;
  EmailSearch m_emailSearch = new EmailSearch();

  public MyTimerTask(long seconds) {
    timer = new Timer();
    // The first run is immediate, then every seconds * 1000 ms. For example, 1800 gives 1,800,000
    // ms. The timer thread keeps the JVM alive.
    timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
  }

  class RemindTask extends TimerTask {
    @Override
    public void run() {
      // The same two lists, in the same order and with the same step, as EmailSearch.main's
      // oneSession(1).
      int targetRecordNum = 1;
      m_emailSearch.init();
      m_emailSearch.login();
      m_emailSearch.searchByName("d:/_D_DISK/50-SmallBusiness/10-DataSource/06_ActionItems/2011Low/PropertyInfo_Low.csv",
          "d:/_D_DISK/50-SmallBusiness/10-DataSource/08_EmailSearch/Low/", targetRecordNum);
      m_emailSearch.searchByName("d:/_D_DISK/50-SmallBusiness/10-DataSource/06_ActionItems/2008High/PropertyInfo_High.csv",
          "d:/_D_DISK/50-SmallBusiness/10-DataSource/08_EmailSearch/High/", targetRecordNum);
      m_emailSearch.logout();
    }
  }

  public static void main(String args[]) {
	int minutes30 = 30 * 60;
	new MyTimerTask(minutes30);
  }
}
