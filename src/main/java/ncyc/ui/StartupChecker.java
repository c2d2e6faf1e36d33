package ncyc.ui;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;

import ncyc.game.GameState;

/**
 * Performs startup checking. Confirms that there are no problems with MIDlet.
 * 
 */
public class StartupChecker {
  /**
   * Alert shown for an unsupported display.
   */
  private Alert resolutionAlert = new Alert("Resolution error:");

  /**
   * Checks resources. Checks every resource by getting 5 values from
   * different places and, for the help files, also compares its size.
   * If a resource check fails, clears the display and quits.
   * @return true if resources and display are OK
   */
  public final boolean checkResources() {
    int status = 0;
    // Each later check runs only while no earlier one has failed, so the first mismatch skips all
    // remaining reads.
    if (! matchSignature("icon.png", 110, 180, 150, 178, 40)) { status=-1; }
if (status!=-1) {
    if (! matchSignature("yph.png", 163, 133, 200, 40, 45)) { status=-1; }
}
if (status!=-1) {
    if (! matchSignature("cy.png", 186, 204, 197, 152, 244)) { status=-1; }
}
if (status!=-1) {
    if (! matchSignature("ffm.png", 13, 25, 0, 0, 1)) { status=-1; }
}
if (status!=-1) {
    if (! matchSignature("nro.png", 123, 253, 215, 145, 216)) { status=-1; }
}
if (status!=-1) {
    if (! matchSignature("stc.png", 66, 34, 27, 62, 151)) { status=-1; }
}
if (status!=-1) {
    if (! matchSignature("gmp.png", 99, 24, 255, 63, 151)) { status=-1; }
}
if (status!=-1) {
    if (! matchSignature("wrr.png", 99, 167, 98, 119, 100)) { status=-1; }
}
if (status!=-1) {
    if (! checkResource("hmhlp/pdatan01.ncyd", 116, 32, 89, 117, 101, 286)) { status=-1; }
}
if (status!=-1) {
    if (! checkResource("hmhlp/pdatan02.ncyd", 99, 110, 10, 105, 10, 285)) { status=-1; }
}
if (status!=-1) {
    if (! checkResource("hmhlp/pdatan03.ncyd", 44, 100, 101, 44, 102, 289)) { status=-1; }
}
if (status!=-1) {
    if (! checkResource("hmhlp/pdatan04.ncyd", 119, 102, 111, 97, 110, 296)) { status=-1; }
}
if (status!=-1) {
    if (! checkResource("hmhlp/pdatan05.ncyd", 97, 10, 115, 105, 116, 278)) { status=-1; }
}
if (status!=-1) {
    if (! checkResource("hmhlp/pdatan06.ncyd", 111, 46, 10, 105, 32, 241)) { status=-1; }
}
if (status!=-1) {
    if (! checkResource("hmhlp/pdatan07.ncyd", 115, 32, 111, 32, 116, 107)) { status=-1; }
}
 
    // On resource failure, display is cleared before quit and the display test below is skipped.
    boolean flag = (status != -1);
    if (!flag) {
      GameState.midlet.display = null;
      GameState.midlet.quit();
      return false;
    }
    //Check screen size and color support
    flag = false;
    int width = GameState.view.getWidth();
    int height = GameState.view.getHeight();
    // This requires at least 238 by 318 pixels and colour support. Otherwise an alert is shown and
    // false is returned.
    if (width > 237 && height > 317 && GameState.midlet.display.isColor()) {
      flag = true;
    } else {
      showResolutionAlert();
    }
    return flag;
  }
  
  private void showResolutionAlert() {this.resolutionAlert.setString("Unsupported device display!!!");
this.resolutionAlert.setType(AlertType.INFO);
// The alert stays until its Quit command is chosen.
this.resolutionAlert.setTimeout(Alert.FOREVER);
this.resolutionAlert.addCommand(new Command("Quit", Command.ITEM, 1));
// Setting a listener replaces the default dismiss handling, so Quit is the only way out.
this.resolutionAlert.setCommandListener(new QuitListener(this));
GameState.midlet.display.setCurrent(this.resolutionAlert);}  

  /**
   * Calculates resource size.
   * @param aResourceName
   * @return resource size
   */
  private static int resourceSize(final String aResourceName) {
    int size = 0;
    String fullPath = new StringBuffer().append("/"+"dstr"+"/").append(aResourceName).toString();
    try {
      // The class is loaded once and cached. Its NoClassDefFoundError is an Error and passes this
      // catch.
      final InputStream resourceStream = ((loaderClass == null) ? (loaderClass = loadClass("ncyc.ui.StartupChecker")) : loaderClass).getResourceAsStream(fullPath);
      int readSize = 0;
      int sum = 0;
      final byte[] buffer = new byte[128];
      // This counts the bytes until the end of the stream. Any failure, such as a missing
      // resource, gives size 0.
      while ((readSize = resourceStream.read(buffer)) != -1) {
        sum += readSize;
      }
      resourceStream.close();
      size = sum; 
    } catch (Exception e) {
      GameState.log("Error!");
    }

    return size;
  }
  
  private boolean checkResource(String name, int s0, int s1, int s2, int s3, int s4, int aSize) {
    return (matchSignature(name, s0, s1, s2, s3, s4) && resourceSize(name) == aSize);
  }
  
  private static Class loaderClass;

  /**
   * Reads 5 resource parts.
   * @param aResourceName
   * @return resource parts
   */
  private static int[] readSignature(final String aResourceName) {
    // These slots stay -1 if reading fails, so they never equal an expected value from 0 to 255.
    int[] signature = {-1, -1, -1, -1, -1};
    final byte[] buffer = new byte[2];
    try {
      String fullPath = new StringBuffer().append("/"+"dstr"+"/").append(aResourceName).toString();
      // getResourceAsStream returns null for a missing resource, which ends in the catch.
      final InputStream resourceStream = ((loaderClass == null) ? (loaderClass = loadClass("ncyc.ui.StartupChecker")) : loaderClass).getResourceAsStream(fullPath);
      //Reads two bytes at a time, waiting for both, and keeps the first byte read at
      //offsets 56, 58, 64, 74 and 98
      for (int i = 0; i < 102; i += 2) {
        new DataInputStream(resourceStream).readFully(buffer);
        if (i == 56)  {
          // The & 0xFF maps the signed byte into 0 to 255, so a byte of -1 reads as 255.
          signature[0] = buffer[0] & 0xFF;
        } else if (i == 58)  {
          signature[1] = buffer[0] & 0xFF;
        } else if (i == 64)  {
          signature[2] = buffer[0] & 0xFF;
        } else if (i == 74)  {
          signature[3] = buffer[0] & 0xFF;
        } else if (i == 98)  {
          signature[4] = buffer[0] & 0xFF;
        }
      }
      resourceStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return signature;
  }
  
  /**
   * Checks resource (signature only).
   * @param aResourceName
   * @return true if resource verification is fine
   */
  private boolean matchSignature(final String aResourceName, int s0, int s1, int s2, int s3, int s4) {
    boolean result = true;
    final int[] signature = readSignature(aResourceName);
    if (signature[0] != s0
        || signature[1] != s1
        || signature[2] != s2
        || signature[3] != s3
        || signature[4] != s4) {
      result = false;
    }
    return result;      
  }
  
  /**
   * Loads class dynamically.
   * @param aName class name
   * @return loaded class
   */
  private static Class loadClass(final String aName) {
    try {
      return Class.forName(aName);
    } catch (ClassNotFoundException e) {
      // This is rethrown as an Error so callers that only catch Exception do not swallow it.
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }
}
