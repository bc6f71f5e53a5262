package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.protocol.so.blast.BLASTProgram;

/**
 * <p>
 * Data item that encapsulates a set of settings for a BLAST program.
 * </p>
 */
public class BLASTProgramSettingsPreset {
    /**
     * <p>
     * The BLAST program for which these settings are supplied.
     * </p>
     * 
     * @see BLASTProgramSettingsPreset#BLASTProgramSettingsPreset(BLASTProgram,BLASTProgramSettings[])
     * @see BLASTProgramSettingsPreset#getProgram()
     */
    private final BLASTProgram myProgram;

    /**
     * <p>
     * The settings for this program.
     * </p>
     * 
     * @see BLASTProgramSettingsPreset#BLASTProgramSettingsPreset(BLASTProgram,BLASTProgramSettings[])
     * @see BLASTProgramSettingsPreset#getSettings()
     */
    private final BLASTProgramSettings[] myProgramSettings;

    public BLASTProgramSettingsPreset(BLASTProgram program, BLASTProgramSettings[] sets) {
        super();
        myProgram = program;
        myProgramSettings = sets;
    }

    /**
     * <p>
     * Returns the BLAST program for which these settings are supplied.
     * </p>
     * 
     * @return the program.
     */
    public BLASTProgram getProgram() {
        return myProgram;
    }

    /**
     * <p>
     * Returns the BLAST program settings included in this preset.
     * </p>
     * 
     * @return the settings.
     */
    public BLASTProgramSettings[] getSettings() {
        return myProgramSettings;
    }
}
