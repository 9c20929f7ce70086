/*
 * A non-pausing screen that collects a display name, a prefix with a chosen colour, and a message,
 * then sends all of them to the server in one payload and closes. A value listener on the message
 * box keeps the send button disabled while the message is blank. The colour lives in a field that
 * the cycle button overwrites on each click, so sending reads the last choice.
 */
package brasalia.client;

import brasalia.network.FeatherofLieMessagePayload;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class FeatherofLieMessageScreen extends Screen {

    private EditBox nameField;
    private EditBox prefixField;
    private MultiLineEditBox messageField;
    private Button sendButton;
    /**
     * This is a field rather than a local, so when init runs again the colour button starts from
     * the colour already chosen.
     */
    private ChatFormatting selectedPrefixColor = ChatFormatting.WHITE;

    public FeatherofLieMessageScreen() {
        super(Component.literal("Nachricht schreiben"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Every widget is placed at an offset from this point, from 25 down to 165. For example, a
        // height of 240 gives startY 15, the name field at y 40 and the send button at y 180.
        int startY = this.height / 2 - 105;

        //Name Feld
        this.nameField = new EditBox(
                this.font,
                centerX - 100, startY + 25,
                200, 20,
                Component.literal("Name")
        );
        this.nameField.setMaxLength(32);
        if (this.minecraft != null && this.minecraft.player != null) {
            // The hint only shows the player's own profile name while the box is empty and is not
            // its value. An untouched field is sent as an empty name.
            this.nameField.setHint(Component.literal(this.minecraft.player.getGameProfile().getName()));
        }
        this.addRenderableWidget(this.nameField);

        //Prefix Feld
        this.prefixField = new EditBox(
                this.font,
                centerX - 100, startY + 55,
                115, 20,
                Component.literal("Prefix")
        );
        this.prefixField.setMaxLength(32);
        this.prefixField.setHint(Component.literal("Prefix"));
        this.addRenderableWidget(this.prefixField);

        //Farb-Auswahl Button
        CycleButton<ChatFormatting> colorButton = CycleButton.builder(
                        (ChatFormatting fmt) -> Component.literal(getColorName(fmt)).withStyle(fmt))
                .withValues(List.of(
                        ChatFormatting.WHITE, ChatFormatting.GRAY, ChatFormatting.DARK_GRAY,
                        ChatFormatting.BLACK, ChatFormatting.RED, ChatFormatting.DARK_RED,
                        ChatFormatting.GOLD, ChatFormatting.YELLOW, ChatFormatting.GREEN,
                        ChatFormatting.DARK_GREEN, ChatFormatting.AQUA, ChatFormatting.DARK_AQUA,
                        ChatFormatting.BLUE, ChatFormatting.DARK_BLUE, ChatFormatting.LIGHT_PURPLE,
                        ChatFormatting.DARK_PURPLE
                ))
                .withInitialValue(selectedPrefixColor)
                .create(
                        centerX + 20, startY + 55,
                        80, 20,
                        Component.literal("Farbe"),
                        (btn, val) -> selectedPrefixColor = val
                );
        // The cycle offers the sixteen colour codes and no style codes. Each click writes the new
        // value back into selectedPrefixColor.
        this.addRenderableWidget(colorButton);

        this.messageField = new MultiLineEditBox(
                this.font,
                centerX - 100, startY + 85,
                200, 70,
                Component.literal("Nachricht eingeben ..."),
                Component.literal("Nachricht")
        );
        this.messageField.setCharacterLimit(256);
        // Every edit rechecks whether the message is blank. The listener is set before sendButton
        // exists, which is why updateSendButton checks for null.
        this.messageField.setValueListener(value -> updateSendButton());
        this.addRenderableWidget(this.messageField);

        this.sendButton = Button.builder(
                Component.literal("Senden"),
                btn -> sendMessage()
        ).bounds(centerX - 50, startY + 165, 100, 20).build();
        this.addRenderableWidget(this.sendButton);

        // This sets the starting state. With an empty message box the button begins disabled.
        updateSendButton();
        this.setInitialFocus(this.nameField);
    }

    /**
     * Maps each offered colour to a German label. The default branch only covers formatting codes
     * the cycle list never offers.
     */
    private static String getColorName(ChatFormatting fmt) {
        return switch (fmt) {
            case WHITE -> "Weiß";
            case GRAY -> "Grau";
            case DARK_GRAY -> "Dunkelgrau";
            case BLACK -> "Schwarz";
            case RED -> "Rot";
            case DARK_RED -> "Dunkelrot";
            case GOLD -> "Gold";
            case YELLOW -> "Gelb";
            case GREEN -> "Grün";
            case DARK_GREEN -> "Dunkelgrün";
            case AQUA -> "Türkis";
            case DARK_AQUA -> "Dunkeltürkis";
            case BLUE -> "Blau";
            case DARK_BLUE -> "Dunkelblau";
            case LIGHT_PURPLE -> "Rosa";
            case DARK_PURPLE -> "Violett";
            default -> "Weiß";
        };
    }

    private void updateSendButton() {
        if (this.sendButton != null && this.messageField != null) {
            // Trimming first means a message made only of spaces also keeps the button disabled.
            this.sendButton.active = !this.messageField.getValue().trim().isBlank();
        }
    }

    private void sendMessage() {
        String name = this.nameField.getValue().trim();
        String prefix = this.prefixField.getValue().trim();
        String message = this.messageField.getValue().trim();
        // This guard repeats the button check, so a blank message is never sent even if this
        // method is reached some other way.
        if (message.isBlank()) return;

        // The colour goes out by its lowercase name, for example "dark_red". An empty name or
        // prefix is sent as an empty string.
        PacketDistributor.sendToServer(
                new FeatherofLieMessagePayload(name, prefix, selectedPrefixColor.getName(), message)
        );

        // Nach dem Senden die UI schließen
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
        // This is drawn after super.render so the title sits on top of the background and widgets.
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 85, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind the screen while the player types.
        return false;
    }
}
