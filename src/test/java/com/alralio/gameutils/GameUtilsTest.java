/*
 * Checks three helpers from the shared game utilities: the INI reader on the game.ini asset, the
 * SharedVariables wrapper around a named preferences file, and the Bench timer that logs under the
 * BENCH tag. Robolectric supplies the application context and captures the log.
 */
package com.alralio.gameutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void iniFileReadsOneGroupsVariablesAndValues() {
		IniFile ini = new IniFile("game.ini", context.getAssets());
		// Names and values come back in file order as matching arrays, so perro pairs with guau.
		assertArrayEquals(new Object[] {"leon", "perro"}, ini.getVariables("animales"));
		assertArrayEquals(new Object[] {"varios", "guau"}, ini.getValores("animales"));
		assertEquals("guau", ini.getVariable("animales", "perro"));
		// A missing key gives null, and groups stay apart, so colores holds only rana.
		assertNull(ini.getVariable("animales", "gato"));
		assertArrayEquals(new Object[] {"rana"}, ini.getVariables("colores"));
	}

	@Test
	public void sharedVariablesKeepEachKindOfValueInTheirFile() {
		SharedVariables variables = new SharedVariables(context, "animalskids");
		// Before any write, each kind of value reads as its default: an empty string, 0 and false.
		assertEquals("", variables.getVariable("fecha"));
		assertEquals(0, variables.getVariableInt("veces"));
		assertFalse(variables.getVariableBoolean("votado"));
		variables.setVariable("fecha", "1112026");
		variables.setVariableInt("veces", 3);
		variables.setVariableBoolean("votado", true);

		// A new instance on the same file name sees all three values, so they live in the file and
		// not in the object; another file name reads the default 0.
		SharedVariables again = new SharedVariables(context, "animalskids");
		assertEquals("1112026", again.getVariable("fecha"));
		assertEquals(3, again.getVariableInt("veces"));
		assertTrue(again.getVariableBoolean("votado"));
		assertEquals(0, new SharedVariables(context, "other").getVariableInt("veces"));
	}

	@Test
	public void benchLogsTheMillisecondsBetweenCalls() throws Exception {
		Bench bench = new Bench();
		bench.benchea("start");
		Thread.sleep(30);
		bench.benchea("end");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BENCH");
		String last = logs.get(logs.size() - 1).msg;
		// The last BENCH line holds the prefix, then the label, then the milliseconds since the
		// previous call.
		assertTrue(last, last.startsWith("BENCH -------- end "));
		long millis = Long.parseLong(last.substring("BENCH -------- end ".length()));
		// The 30 ms sleep sets the lower bound; the 1000 ms cap keeps a stalled run from passing.
		assertTrue(last, millis >= 30 && millis < 1000);
	}
}
