/*
 * Shows the players from a server list as a paged grid of head buttons and sends the chosen
 * player's UUID back to the server before closing. The page number is the only state that changes
 * the layout. The navigation buttons adjust it and rebuild the widgets, and init lays out just
 * that page's slice. Each button draws its own face and name. It takes the skin from the live
 * connection when the client knows the player and falls back to a default skin otherwise.
 */
package brasalia.client;

import brasalia.network.MirrorPlayerListPayload;
import brasalia.network.MirrorSelectionPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class MirrorPlayerSelectionScreen extends Screen {
    private static final int COLUMNS = 3;
    private static final int ROWS = 4;
    /**
     * Three columns by four rows gives twelve buttons per page.
     */
    private static final int PLAYERS_PER_PAGE = COLUMNS * ROWS;
    private final List<MirrorPlayerListPayload.PlayerEntry> players;
    private int page;
    private MirrorPlayerListPayload.PlayerEntry selectedPlayer;

    public MirrorPlayerSelectionScreen(List<MirrorPlayerListPayload.PlayerEntry> players) {
        super(Component.literal("Mirror of Deception"));
        // A fixed copy keeps the page arithmetic steady if the passed list changes later.
        // List.copyOf also rejects null entries.
        this.players = List.copyOf(players);
    }

    @Override
    protected void init() {
        int buttonWidth = 120;
        int buttonHeight = 34;
        int gap = 6;
        // 3 * 120 + 2 * 6 = 372 pixels. On a 480-wide screen, startX is 240 - 186 = 54.
        int gridWidth = COLUMNS * buttonWidth + (COLUMNS - 1) * gap;
        int startX = this.width / 2 - gridWidth / 2;
        int startY = this.height / 2 - 82;

        int firstPlayer = page * PLAYERS_PER_PAGE;
        // Example with 15 players: page 1 runs from index 12 to min(24, 15) = 15, so three
        // buttons. An empty list gives 0 to 0, so no buttons and no Next button.
        int lastPlayer = Math.min(firstPlayer + PLAYERS_PER_PAGE, players.size());
        for (int index = firstPlayer; index < lastPlayer; index++) {
            int localIndex = index - firstPlayer;
            // Index 7 on a page gives column 7 % 3 = 1 and row 7 / 3 = 2.
            int column = localIndex % COLUMNS;
            int row = localIndex / COLUMNS;
            MirrorPlayerListPayload.PlayerEntry player = players.get(index);
            addRenderableWidget(new PlayerHeadButton(
                    startX + column * (buttonWidth + gap),
                    startY + row * (buttonHeight + gap),
                    buttonWidth,
                    buttonHeight,
                    player,
                    () -> {
                        selectedPlayer = player;
                        // Only the UUID is sent back, and the screen closes right after.
                        PacketDistributor.sendToServer(new MirrorSelectionPayload(player.uuid()));
                        if (minecraft != null) {
                            minecraft.setScreen(null);
                        }
                    }
            ));
        }

        // The navigation row sits below all four rows, even on a short last page: startY + 4 * 40
        // + 4 = startY + 164.
        int navigationY = startY + ROWS * (buttonHeight + gap) + 4;
        if (page > 0) {
            addRenderableWidget(Button.builder(Component.literal("< Zur\u00fcck"), button -> {
                page--;
                // rebuildWidgets clears the buttons and runs init again, which lays out the new
                // page.
                rebuildWidgets();
            }).bounds(this.width / 2 - 105, navigationY, 100, 20).build());
        }
        // Next appears only when players remain after this page's slice.
        if (lastPlayer < players.size()) {
            addRenderableWidget(Button.builder(Component.literal("Weiter >"), button -> {
                page++;
                rebuildWidgets();
            }).bounds(this.width / 2 + 5, navigationY, 100, 20).build());
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 105, 0xFFFFFF);

        if (players.isEmpty()) {
            graphics.drawCenteredString(this.font, "Keine Spieler verf\u00fcgbar.", this.width / 2, this.height / 2, 0xAAAAAA);
        }
        if (selectedPlayer != null) {
            graphics.drawCenteredString(this.font, "Ausgew\u00e4hlt: " + selectedPlayer.name(), this.width / 2, this.height / 2 + 100, 0x55FF55);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private static final class PlayerHeadButton extends AbstractButton {
        private final MirrorPlayerListPayload.PlayerEntry player;
        private final Runnable onPress;

        private PlayerHeadButton(
                int x,
                int y,
                int width,
                int height,
                MirrorPlayerListPayload.PlayerEntry player,
                Runnable onPress
        ) {
            super(x, y, width, height, Component.literal(player.name()));
            this.player = player;
            this.onPress = onPress;
        }

        @Override
        public void onPress() {
            onPress.run();
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
            // The button's message is the player name, so narration reads that name.
            defaultButtonNarrationText(narrationElementOutput);
        }

        @Override
        protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Both colours are ARGB with alpha 0xCC, so the fill is partly see-through. It is
            // lighter while hovered.
            int backgroundColor = isHovered() ? 0xCC555555 : 0xCC222222;
            graphics.fill(getX(), getY(), getX() + width, getY() + height, backgroundColor);

            Minecraft minecraft = Minecraft.getInstance();
            // With no connection, or a player unknown to it, playerInfo is null and the default
            // skin is used.
            PlayerInfo playerInfo = minecraft.getConnection() == null
                    ? null
                    : minecraft.getConnection().getPlayerInfo(player.uuid());
            PlayerSkin skin = playerInfo != null
                    ? playerInfo.getSkin()
                    : DefaultPlayerSkin.get(player.uuid());
            // The 24-pixel face sits 5 pixels in from the corner. The name starts at x + 35, just
            // right of the face, and about mid-height in the 34-pixel button.
            PlayerFaceRenderer.draw(graphics, skin, getX() + 5, getY() + 5, 24);
            graphics.drawString(minecraft.font, player.name(), getX() + 35, getY() + 13, 0xFFFFFF, false);
        }
    }
}
