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
      throw new Error("Unresolved compilation problems: \n\tThe method searchByName(String, String, int) in the type EmailSearch is not applicable for the arguments (String, String)\n\tThe method searchByName(String, String, int) in the type EmailSearch is not applicable for the arguments (String, String)\n");
    }
  }

  public static void main(String args[]) {
	int minutes30 = 30 * 60;
	new MyTimerTask(minutes30);
  }
}
