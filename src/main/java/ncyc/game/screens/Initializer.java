/*
 * Creates the shared game objects and the Grid size form, then handles that form's commands. run
 * stores this instance and the new GamePlay, GridGenerator, OptionsScreen and CommandHandler in
 * GameState, so it has to run before anything reads those fields.
 */
package ncyc.game.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import game.GamePlay;
import game.GridGenerator;
import ncyc.game.GameState;
import ncyc.grid.search.CommandHandler;
import options.OptionsScreen;

/**
 * Creates the game parts and the Grid size screen.
 */
public final class Initializer implements CommandListener {
    public Form sizeScreen;
    public TextField sizeField;
    /**
     * The grid size as entered, such as "5x6"; "0x0" after a bad size.
     */
    public String sizeText = "0x0";
    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command backCommand = new Command("Back", Command.BACK, 1);

    public final void run() {
        GameState.screens = this;
        GameState.gamePlay = new GamePlay();
        GameState.gridGenerator = new GridGenerator();
        GameState.optionsScreen = new OptionsScreen();
        GameState.commandHandler = new CommandHandler();
        sizeScreen = new Form("Grid size");
        // The field holds at most three characters, enough for a size such as 5x6.
        sizeField = new TextField("Columns x rows:", sizeText, 3, TextField.ANY);
        sizeScreen.append(sizeField);
        sizeScreen.addCommand(okCommand);
        sizeScreen.addCommand(backCommand);
        sizeScreen.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            sizeText = sizeField.getString();
            GameState.commandHandler.execute(sizeText);
            // The field is refilled from sizeText, which can differ from the typed text once
            // execute has run.
            sizeField.setString(sizeText);
            GameState.setMode(0);
        }
        // Both OK and Back end on the game view, but only OK passes on the size or changes the
        // mode.
        GameState.midlet.display.setCurrent(GameState.view);
    }
}
