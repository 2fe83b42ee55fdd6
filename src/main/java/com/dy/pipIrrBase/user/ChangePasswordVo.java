/*
 * Request body for changing a password: the user ID as text, plus the old and new passwords
 * exactly as the client sends them.
 */
package com.dy.pipIrrBase.user;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Schema(name = "修改密码")
public class ChangePasswordVo {

    @Schema(description = "用户ID")
    public String id;

    @Schema(description = "旧密码")
    public String oldPassword;

    @Schema(description = "新密码")
    public String newPassword;
}
