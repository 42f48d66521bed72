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
      // EmailSearch.main's oneSession(1): the two lists in turn, each in its own sign-in and
      // browser, with its own 20-page batch limit.
      EmailSearch.oneSession(1);
    }
  }

  public static void main(String args[]) {
	int minutes30 = 30 * 60;
	new MyTimerTask(minutes30);
  }
}
